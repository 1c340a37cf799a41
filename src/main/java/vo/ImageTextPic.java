package vo;

/**
 * One picture of an image-text content (inside/api/v1/inner/pictext/{id}): its id, name, icon,
 * picture url, style (1, 2 or 3: how many pictures share a row), type and size in px.
 */
public final class ImageTextPic {
    public String id;
    public String name;
    public String icon;
    public String url;
    public int style;
    public int type;
    public int width;
    public int height;
}
