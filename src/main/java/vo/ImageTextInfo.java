package vo;

import java.util.ArrayList;
import java.util.List;

import model.ImageTextItem;

/**
 * An image-text content as its screen shows it: the picture rows, the audio read with it, the
 * share route, and the id of a content to load next (none when absent).
 */
public final class ImageTextInfo {
    public final List<ImageTextItem> pictures = new ArrayList<>();
    public String audioUrl;
    public String route;
    public String contentId;

    /** The picture rows, in order. */
    public List<ImageTextItem> items() {
        return pictures;
    }

    /** The share link: the content's share route (null when it has none). */
    public String getShareUrl() {
        return route;
    }
}
