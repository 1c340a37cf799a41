/*
 * IndexedRecord whose key is its position as a decimal string and whose content joins every field
 * with commas.
 */
package app.model4;

import id.IndexedRecord;

public final class Record extends IndexedRecord {

    public String title;
    public String subtitle;
    public int position;
    public int duration;
    public int size;
    public Boolean selected;

    /**
     * Position appears twice, first as the key and then as a field: position 3 with title "a"
     * gives "3,3,a,...".
     */
    @Override
    public final String content() {
        // 数据内容构成
        return key() + "," + position + "," + title + "," + subtitle + "," + duration + "," + size + "," + selected;
    }

    @Override
    public final String key() {
        // 位置就是 id
        return (String.valueOf(position));
    }
}
