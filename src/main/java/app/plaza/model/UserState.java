/*
 * Maps resource entries from a resource list response into UserState list items carrying a state's
 * name, icon, unlock and ownership flags, rule texts and animation data. Implementing Serializable
 * lets instances go through Java serialization, which all its field types support.
 */
package app.plaza.model;

import app.common.item.Item;
import api.model.ResourceListResponse;
import com.seldatra.android.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserState implements Item , Serializable {
    public Integer id;
    public String name;
    public String icon;
    public Integer needVip;
    public int badgeKind;
    //用户是否拥有该状态
    public Integer isHas;
    //使用规则描述
    public String useRuleDesc;
    //使用详情，可能为空。
    public String useRuleDetail;
    //动画图片
    public String animationPic;
    //动画时长
    public Long animationDuration;

    /**
     * The send-result handler reads the unlock kind (needVip: 1 VIP, 2 free) and the animation's
     * length under the response's names.
     */
    public final Integer getAnimation_pic() {
        return needVip;
    }

    public final Long getAnimation_duration() {
        return animationDuration;
    }

    @Override
    public String idString() {
        // A null id gives "null", so states without an id share one identity.
        return String.valueOf(id);
    }

    @Override
    public String describe() {
        return toString();
    }

    @Override
    public String toString() {
        // The text covers id through useRuleDesc but not useRuleDetail or the animation fields, so
        // describe() ignores changes to those.
        return StringUtils.format("%d,%s,%s,%d,%d,%s,%s", this.id,
                this.name, this.icon, this.needVip, this.badgeKind, this.isHas, this.useRuleDesc);
    }

    public static final class Converter {

        public static ArrayList<UserState> fromResponse(List<ResourceListResponse.ResourceItem> list) {
            // Returns null, not an empty list, when the input is null or empty, so callers must
            // null-check the result.
            if ((list == null || list.isEmpty())) {
                return null;
            }
            ArrayList<UserState> states = new ArrayList<>();
            Iterator item = list.iterator();
            while (item.hasNext()) {
                ResourceListResponse.ResourceItem resourceItem = (ResourceListResponse.ResourceItem) item.next();
                UserState state = new UserState();
                state.id = resourceItem.id;
                state.name = resourceItem.name;
                state.icon = resourceItem.icon;
                state.needVip = resourceItem.need_vip;
                state.badgeKind = resourceItem.bk;
                state.useRuleDesc = resourceItem.use_rule_desc;
                state.useRuleDetail = resourceItem.use_rule_detail;
                state.isHas = resourceItem.is_has;
                state.animationPic = resourceItem.animation_pic;
                state.animationDuration = resourceItem.animation_duration;
                states.add(state);
            }
            return states;
        }
    }
}
