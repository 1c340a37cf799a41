package home;

import category.CategoryItem;

import java.util.List;

/**
 * The cells of the home or search page, mapped from the server's modules.
 */
public final class AudioListBean {
    public List<CategoryItem> list;
}
