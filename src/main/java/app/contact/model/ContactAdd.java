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
}
