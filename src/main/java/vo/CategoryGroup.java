package vo;

import entry.LeftValue;

/**
 * A section header of the category list: the title of a group of categories.
 */
public final class CategoryGroup implements LeftValue {
    public String title;
}
