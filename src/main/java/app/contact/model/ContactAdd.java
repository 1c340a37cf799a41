package app.contact.model;

import java.io.Serializable;

/**
 * Result of adding a friend by code: the friend's user id and, when adding earned one, the prize
 * record. Passed on to the relation screen as a Serializable extra.
 */
public final class ContactAdd implements Serializable {
    public int userId;
    public int awardRecordId;
    public int awardStatus;
    public String prizeName;

    /** The fields under the names the relation screen reads: the friend's id and the prize record and state. */
    public int getId() {
        return userId;
    }

    public int getPrizeId() {
        return awardRecordId;
    }

    public int getPrizeState() {
        return awardStatus;
    }
}
