package app.common.item;

/**
 * The pet-star state attached to a plaza entry (ItemGroup.Entry.owner): its id, status and the
 * image shown for it.
 */
public final class Attachment {
    public int id;
    public Integer status;
    public String imageUrl;
}
