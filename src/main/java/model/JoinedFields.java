/*
 * Item with five string fields. Its id is first, or "null" when first is null, and describe and
 * toString join all five with commas, null fields included.
 */
package model;

import app.common.item.Item;

import com.seldatra.android.common.util.StringUtils;

public final class JoinedFields implements Item {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;

    @Override
    public String idString() {
        return String.valueOf(first);
    }

    @Override
    public String describe() {
        return toString();
    }

    @Override
    public String toString() {
        return StringUtils.format("%s,%s,%s,%s,%s", first, second, third, fourth, fifth);
    }

}
