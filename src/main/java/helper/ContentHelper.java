package helper;

import java.util.List;

import model.ImageTextItem;
import vo.ImageTextInfo;
import vo.ImageTextPic;

/**
 * Fills an image-text state from the pictures of its response.
 */
public final class ContentHelper {

    /**
     * Sets contentId and replaces the picture rows by pics, in order: each row shows its picture
     * at its size (height against width) in as many columns as its style says.
     */
    public static void setPictures(ImageTextInfo info, String contentId, List<ImageTextPic> pics) {
        info.contentId = contentId;
        info.pictures.clear();
        int index = 0;
        for (ImageTextPic pic : pics) {
            ImageTextItem item = new ImageTextItem();
            item.id = parseId(pic.id, index);
            item.imageUrl = pic.url;
            item.imageHeight = pic.height;
            item.aspectRatio = pic.width;
            item.columns = pic.style;
            info.pictures.add(item);
            index++;
        }
    }

    private static int parseId(String id, int fallback) {
        try {
            return id == null ? fallback : Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
