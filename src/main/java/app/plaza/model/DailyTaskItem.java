package app.plaza.model;

import app.common.item.Item;

/**
 * One row of the daily task list. type picks the row: 0 the login row, 1 the row of prizes to
 * collect (count of them), 2 a task, 3 the end of the list. key marks the header row (1) above
 * the task rows (2).
 */
public final class DailyTaskItem implements Item {
    public String id;
    public String name;
    public String uri;
    public String finishType;
    /** "1" finished, "2" timed out, anything else still to do. */
    public String status;
    public String prizeId;
    public String prizeName;
    public int type;
    public int key;
    public int count;

    @Override
    public String describe() {
        return type + "," + key + "," + count + "," + id + "," + name + "," + status + "," + prizeName;
    }

    @Override
    public String idString() {
        return type + "," + key + "," + id;
    }
}
