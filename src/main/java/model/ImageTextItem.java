package model;

import id.ListItem;

/**
 * One picture row of a category's image-text list (ImageTextAdapter): its id, picture, the picture
 * size it was made for (imageHeight against aspectRatio, the width), how many columns the grid
 * has, and a share link ("ilisten:///share..." shows the share view).
 */
public class ImageTextItem extends ListItem {
    public int id;
    @androidx.annotation.Nullable
    public String imageUrl;
    public int imageHeight;
    public int aspectRatio;
    public int columns;
    public String shareUrl;
}
