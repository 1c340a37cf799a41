package category;

import app.common.item.Item;
import app.model2.ProgressRecord;
import app.story.model.AudioDetail;
import app.story.model.ModuleResponse;
import id.ListItem;

import java.util.List;

/**
 * One cell of the home page, the search page or the category list: a module item mapped from
 * ModuleResponse, or a category built from the category tree.
 */
public class CategoryItem extends ListItem implements Item, entry.RightValue {
    public int id;
    public String title;
    public String icon;
    public String image;
    public String url;
    /**
     * 1 album, 2 program; other values pick the cell's layout together with style.
     */
    public int itemType;
    /**
     * -1 is a module title; other values pick the cell layout.
     */
    public int style;
    public int typeId;
    public int homepageId;
    public int moduleId;
    public Number homepageVersion;
    public List<ModuleResponse.CornerTag> cornerTags;
    /**
     * Last listening progress, shown on the play cell.
     */
    public ProgressRecord progress;
    public Integer price;
    public AudioDetail audio;
    public String adId;

    /** The same cell: same module, style and id. */
    @Override
    public String idString() {
        return moduleId + ":" + style + ":" + id;
    }

    /** What the cell shows; a change redraws it. */
    @Override
    public String describe() {
        return title + "|" + icon + "|" + image + "|" + url + "|" + price + "|" + progress + "|" + cornerTags;
    }
}
