/*
 * Holds an action entry: an object id and type, a list of BaseVO items, and a mutable selection
 * flag. Equality, hashing and text output use objId, objType and qaList only.
 */
package app.vo;

import id.Value;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ActionVO extends Value {

    public final String objId;
    public final int objType;
    public final List<BaseVO> qaList;
    /**
     * Left out of equals, hashCode and toString, so toggling the selection never changes equality.
     */
    public boolean selected;

    public ActionVO(int objType, String objId, List qaList) {
        // Rejects a null objId up front, which lets hashCode call objId.hashCode() directly.
        Intrinsics.checkNotNullParameter(objId, "objId");
        this.objId = objId;
        this.objType = objType;
        this.qaList = qaList;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof ActionVO)) {
            return false;
        }
        ActionVO actionVO = (ActionVO) obj;
        if(!Intrinsics.areEqual(this.objId, actionVO.objId)) {
            return false;
        }
        if(this.objType != actionVO.objType) {
            return false;
        }
        if(!Intrinsics.areEqual(this.qaList, actionVO.qaList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // E.g. objId "a" (hash 97), objType 2 and an empty qaList (hash 1) give (97*31+2)*31+1 =
        // 93280.
        return this.qaList.hashCode() + ((this.objId.hashCode() * 31 + this.objType) * 31);
    }

    @Override
    public final String toString() {
        return "ActionVO(objId=" + this.objId + ", objType=" + this.objType + ", qaList=" + this.qaList + ")";
    }
}
