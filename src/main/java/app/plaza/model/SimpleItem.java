/*
 * List item of three strings whose id is "key,label" without extra, so key "k" and label "L" give
 * "k,L" whatever extra holds.
 */
package app.plaza.model;

import app.common.item.Item;

public final class SimpleItem implements Item {
    public String key;
    public String label;
    public String extra;

    @Override
    public String describe() {
        return key + "," + label + "," + extra;
    }

    @Override
    public String idString() {
        return key + "," + label;
    }
}
