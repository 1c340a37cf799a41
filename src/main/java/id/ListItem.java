package id;

/**
 * Base of the rows shown by recycler.BaseListAdapter: each BaseViewHolder is bound with one and
 * casts it to its own row type.
 */
public class ListItem {
}
