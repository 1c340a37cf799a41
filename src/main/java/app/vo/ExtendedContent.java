package app.vo;

import util.ClickGuard;

public final class ExtendedContent extends ContentItem {

    public String extra2;

    public int position = -1;
    public String tag = "";

    @Override
    public final String serialize() {
        // Digests twice: first the parent form, tag and "false", then that result with position
        // and extra2.
        return ClickGuard.digest(ClickGuard.digest(super.serialize() + "," + this.tag + ",false") + "," + this.position + "," + this.extra2);
    }

    /**
     * The fields of an experience log entry (AllExperienceListFetch) under the names the list
     * reads: intro and content are the text (value), img the cover (remark), rate the stars
     * (position), id the key (itemId), date the day header (tag) and url the route (extra).
     */
    public final String getIntro() { return value; }
    public final void setIntro(String intro) { this.value = intro; }
    public final String getContent() { return value; }
    public final void setContent(String content) { this.value = content; }
    public final String getImg() { return remark; }
    public final void setImg(String img) { this.remark = img; }
    public final int getRate() { return position; }
    public final void setRate(int rate) { this.position = rate; }
    public final String getId() { return itemId; }
    public final void setId(String id) { this.itemId = id; }
    public final String getDate() { return tag; }
    public final void setDate(String date) { this.tag = date; }
    public final String getUrl() { return extra; }
    public final void setUrl(String url) { this.extra = url; }
}
