package app.common.item;

/**
 * A row of a BaseDiffAdapter list: idString tells whether two rows are the same item, describe
 * whether its shown content changed.
 */
public interface Item {
    String idString();

    String describe();
}
