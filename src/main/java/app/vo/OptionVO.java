/*
 * One answer option identified by question id plus option id, with an editable checked state. key
 * builds a stable identity from the two ids, serialize digests id, text and state, and equals and
 * hashCode compare all four fields.
 */
package app.vo;

import kotlin.jvm.internal.Intrinsics;
import util.ClickGuard;
import view.ViewInflater;

public final class OptionVO extends BaseVO {

    /**
     * Mutable and part of equals and hashCode, so changing it alters both; a null value serializes
     * as "null" and hashes as 0.
     */
    public Boolean checked;
    public final String optionId;
    public final String questionId;
    public final String text;

    public OptionVO(String questionId, String optionId, String text, Boolean checked) {
        this.questionId = questionId;
        this.optionId = optionId;
        this.text = text;
        this.checked = checked;
    }

    @Override
    public final String serialize() {
        // questionId is left out here but kept in key, so options of different questions with the
        // same id, text and state serialize identically.
        return ClickGuard.digest(this.optionId + "," + this.text + "," + this.checked + "");
    }

    @Override
    public final String key() {
        // E.g. question "q1" and option "o2" give "opt-q1-o2"; the prefix keeps these apart from
        // QuestionVO's "tit-" keys.
        return "opt-" + this.questionId + "-" + this.optionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof OptionVO)) {
            return false;
        }
        OptionVO optionVO = (OptionVO) obj;
        if(!Intrinsics.areEqual(this.questionId, optionVO.questionId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.optionId, optionVO.optionId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.text, optionVO.text)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.checked, optionVO.checked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Boolean bool = this.checked;
        return ViewInflater.hashCombine(this.text, ViewInflater.hashCombine(this.optionId, this.questionId.hashCode() * 31, 31), 31) + (bool == null ? 0 : bool.hashCode());
    }

    @Override
    public final String toString() {
        return "OptionVO(qId=" + this.questionId + ", id=" + this.optionId + ", text=" + this.text + ", checked=" + this.checked + ")";
    }
}
