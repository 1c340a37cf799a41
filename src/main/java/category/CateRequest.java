package category;

import android.net.Uri;

/**
 * One story list request, made from the ilisten:// link that opened the list (StoryListActivity's
 * cateUrl), e.g. ilisten:///category/info?id=3&title=...: the path picks the endpoint, the query
 * parameters give its values. pageToken is the cursor of the next page (lastId is the same value
 * under the name the list screen writes it); fromCache (fromPlayList) asks for the player's own
 * story list instead of the network, once.
 */
public final class CateRequest {
    public final String url;
    public final Uri uri;
    public String pageToken;
    public boolean fromCache;
    public final boolean isFreeForVIP;
    public final boolean isFree;

    public CateRequest(String url) {
        this.url = url;
        this.uri = Uri.parse(url);
        this.isFreeForVIP = "true".equals(getParam("vip_is_free"));
        this.isFree = "true".equals(getParam("is_free"));
    }

    /** The query parameter name of the link, or null when absent. */
    public String getParam(String name) {
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }

    /** The list's name, the link's title parameter. */
    public String getCateName() {
        return getParam("title");
    }

    public String getLastId() {
        return pageToken;
    }

    public void setLastId(String lastId) {
        this.pageToken = lastId;
    }

    public boolean getFromPlayList() {
        return fromCache;
    }

    public void setFromPlayList(boolean fromPlayList) {
        this.fromCache = fromPlayList;
    }
}
