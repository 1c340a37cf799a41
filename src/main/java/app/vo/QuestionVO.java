/*
 * One question with a title, a multiple-choice flag and an attached list of OptionVO. serialize
 * digests the title and every option's own serialization, while equals and hashCode ignore
 * options, so a change to options alters serialize but not equality.
 */
package app.vo;

import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import util.ClickGuard;
import view.ViewInflater;

public final class QuestionVO extends BaseVO {

    public final boolean multiple;
    /**
     * Not set by the constructor; stays null until assigned.
     */
    public List<OptionVO> options;
    public final String questionId;
    public final String title;

    public QuestionVO(String questionId, String title, boolean multiple) {
        this.questionId = questionId;
        this.title = title;
        this.multiple = multiple;
    }

    @Override
    public final String serialize() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.title);
        sb.append(',');
        List<OptionVO> list = this.options;
        // With limit -1 all options are joined, each through OptionSerializer; a null list appends
        // "null", so serialize still returns a digest.
        sb.append(list != null ? CollectionsKt.joinToString(list, ",", "", "", -1, "...", OptionSerializer.INSTANCE) : null);
        return ClickGuard.digest(sb.toString());
    }

    @Override
    public final String key() {
        // Prefixed "tit-" so question keys never collide with option keys, which start "opt-".
        return "tit-" + this.questionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof QuestionVO)) {
            return false;
        }
        QuestionVO questionVO = (QuestionVO) obj;
        if(!Intrinsics.areEqual(this.questionId, questionVO.questionId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.title, questionVO.title)) {
            return false;
        }
        if(this.multiple != questionVO.multiple) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int c = ViewInflater.hashCombine(this.title, this.questionId.hashCode() * 31, 31);
        boolean z = this.multiple;
        // Leaves 1 when multiple is true and sets 0 when false, so the flag adds one or nothing to
        // the hash.
        int i = 1;
        if(!z) {
            i = z ? 1 : 0;
        }
        return c + i;
    }

    @Override
    public final String toString() {
        return "QuestionVO(id=" + this.questionId + ", title=" + this.title + ", isMultiple=" + this.multiple + ")";
    }
}
