/*
 * Turns Notice entries from a notice list response into MessageItem list items, stamping each with
 * the caller's groupId and copying the sender's avatar and VIP flag into a nested UserInfo when
 * one is present.
 */
package app.plaza.model;

import app.common.item.Item;
import api.model.NoticeListResponse.Notice;
import com.google.gson.Gson;
import com.seldatra.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageItem implements Item {
    public Integer id;
    public String content;
    public String createTime;
    public String btnText;
    //点击跳转path
    public String btnRoute;
    public String typeIcon;
    public MessageItem.UserInfo userInfo;

    public Integer groupId;

    /**
     * Neither score nor rank is set by the Converter, so both stay null on converted items.
     */
    public Double score;
    public Integer rank;

    @Override
    public String idString() {
        return String.valueOf(id);
    }

    @Override
    public String describe() {
        return toString();
    }

    @Override
    public String toString() {
        return StringUtils.format("%d,%s,%s,%s,%s,%d,%s",
                id, content, createTime, btnText, btnRoute, groupId, new Gson().toJson(userInfo));
    }

    public static final class Converter {
        public static ArrayList<MessageItem> fromResponse(List<Notice> list, Integer groupId) {
            // Returns null, not an empty list, for a null or empty input, so callers must check
            // for null before iterating.
            if ((list == null || list.isEmpty())) {
                return null;
            }
            ArrayList<MessageItem> messageItems = new ArrayList<>();
            Iterator item = list.iterator();
            while (item.hasNext()) {
                Notice notice = (Notice) item.next();
                MessageItem messageItem = new MessageItem();
                messageItem.id = notice.id;
                messageItem.content = notice.content;
                messageItem.createTime = notice.create_time;
                messageItem.btnText = notice.btn_text;
                messageItem.btnRoute = notice.btn_route;
                messageItem.typeIcon= notice.type_icon;
                // Every item from one call gets the same groupId, including null if the caller
                // passes null.
                messageItem.groupId = groupId;
                Notice.NoticeUser notice_user = notice.user_info;
                // Without user_info the item's userInfo stays null rather than holding an empty
                // UserInfo.
                if (notice_user != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.avatar = notice_user.avatar;
                    userInfo.isVip = notice_user.is_vip;
                    messageItem.userInfo = userInfo;
                }
                messageItems.add(messageItem);
            }
            return messageItems;
        }
    }

    public static final class UserInfo {
        public String avatar;
        public Boolean isVip;
    }
}
