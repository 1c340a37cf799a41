/*
 * Builds the contact list's row from either of two server entities, a contact user or a user
 * profile. Both factories copy id, nickname, avatar and VIP flag; only the contact user supplies
 * the relation and the award.
 */
package model;

import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.AwardRecord;
import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.ContactUser;
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.UserProfile;

/**
 * One contact (friend) as the contact list shows it: user, name, avatar, relation, VIP flag and
 * the prize waiting for the child, if any.
 */
public final class ContactItem {
    public int userId;
    public String name;
    public String avatar;
    public String relation;
    public boolean isVip;
    public int prizeCount;
    public int prizeStatus;
    public int prizeId;
    public String prizeName;

    public static ContactItem fromContactUser(ContactUser user) {
        ContactItem item = new ContactItem();
        item.userId = user.f_user_id;
        item.name = user.nickname;
        item.avatar = user.avatar_url;
        item.relation = user.relation;
        // Only is_vip equal to 1 counts as VIP; any other value gives false.
        item.isVip = user.is_vip == 1;
        AwardRecord award = user.award;
        // prizeCount becomes 1 only here, so it marks whether an award record came with the user;
        // otherwise the prize fields keep their defaults.
        if (award != null) {
            item.prizeCount = 1;
            item.prizeStatus = award.award_status;
            item.prizeId = award.award_record_id;
            item.prizeName = award.prize_name;
        }
        return item;
    }

    public static ContactItem from(UserProfile profile) {
        ContactItem item = new ContactItem();
        // A null profile yields an item with userId 0, null name and avatar, and no relation.
        if (profile != null) {
            item.userId = profile.user_id;
            item.name = profile.nickname;
            item.avatar = profile.avatar_url;
            item.isVip = profile.is_vip == 1;
        }
        return item;
    }
}
