/*
 * Room DAO implementation for tb_daddy_state_action, whose rows carry a state_type of 1 or 2 that
 * the queries filter on. Reads for all rows and for the current time window share one private
 * mapper that turns each cursor row into a ScheduleItem by column name, keeping SQL NULL as null
 * for the wrapper-typed fields. The id query reads a single column directly. Every read asserts it
 * is outside a suspending transaction, and each releases its cursor and query in a finally block.
 * The insert adapter writes the same columns the mapper reads, so items round-trip field for
 * field.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.model5.ScheduleItem;

public final class DaddyStateDaoImpl
  implements DaddyStateDao
{
    public final RoomDatabase database;

    public final DaddyStateInsertAdapter
      insertAdapter;

    public final DaddyStateDeleteType2Adapter
      deleteType2Adapter;

    public final DaddyStateDeleteType1Adapter
      deleteType1Adapter;

    public DaddyStateDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new DaddyStateInsertAdapter( database );
        this.deleteType2Adapter = new DaddyStateDeleteType2Adapter( database );
        this.deleteType1Adapter = new DaddyStateDeleteType1Adapter( database );
    }

    @Override
    public java.util.List<ScheduleItem> queryAllStateActions() {
        // No WHERE clause and no parameters, so every row of both state types is returned; an
        // empty table gives an empty list, never null.
        return queryItems(RoomSQLiteQuery.acquire("SELECT * FROM tb_daddy_state_action", 0));
    }

    /**
     * Returns the smallest daddy_state_action_id among rows with state_type 1, or null when there
     * is none.
     */
    @Override
    public Integer queryPetStateActionId() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT daddy_state_action_id FROM tb_daddy_state_action WHERE state_type = 1 order by daddy_state_action_id asc limit 1", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            // Null covers both an empty result and a stored NULL id; otherwise getInt unboxes to
            // Integer.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ScheduleItem queryCurrentStateAction(long timeOfDay) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM tb_daddy_state_action WHERE state_type = 2 and ?>=state_start_time and ?<=state_end_time order by state_start_time desc limit 1", 2);
        // The SQL has two placeholders that both stand for timeOfDay, so the same value is bound
        // at index 1 and index 2.
        query.bindLong(1, timeOfDay);
        query.bindLong(2, timeOfDay);
        java.util.List<ScheduleItem> items = queryItems(query);
        // An empty list becomes null; limit 1 means the list never holds more than one item.
        return items.isEmpty() ? null : items.get(0);
    }

    /** Runs the query and reads each row by column name; the query is released afterwards. */
    private java.util.List<ScheduleItem> queryItems(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            // The list is sized from the row count up front, and the loop starts before the first
            // row, so moveToNext visits every row once.
            java.util.List<ScheduleItem> items = new java.util.ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScheduleItem item = new ScheduleItem();
                // position is read with plain getInt, so a NULL id would come back as whatever the
                // cursor returns for NULL rather than null.
                item.position = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "daddy_state_action_id"));
                // Wrapper-typed fields go through getInt and getLong below so that SQL NULL stays
                // null instead of turning into 0.
                item.timestamp = getLong(cursor, "load_timestamp");
                item.blockId = getInt(cursor, "state_id");
                item.blockName = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "state_name"));
                item.blockDesc = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "state_desc"));
                item.blockType = getInt(cursor, "state_type");
                item.blockAudioUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "state_audio_url"));
                item.blockAnimationUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "state_animation_url"));
                item.startTime = getLong(cursor, "state_start_time");
                item.startTimeText = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "state_start_time_str"));
                item.endTime = getLong(cursor, "state_end_time");
                item.endTimeText = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "state_end_time_str"));
                item.isStrict = getInt(cursor, "state_is_strict");
                item.itemId = getInt(cursor, "action_id");
                item.itemName = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "action_name"));
                item.itemDesc = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "action_desc"));
                item.itemType = getInt(cursor, "action_type");
                item.itemIcon = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "icon"));
                item.itemAudioUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "action_audio_url"));
                item.itemAnimationUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "action_animation_url"));
                item.itemRouteUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "action_route_url"));
                // delta_draw_num is read with plain getInt like the id, not through the
                // null-preserving helper.
                item.deltaDrawNum = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "delta_draw_num"));
                items.add(item);
            }
            return items;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns null for SQL NULL and the column value otherwise; a column missing from the result
     * set throws from getColumnIndexOrThrow.
     */
    private static Integer getInt(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * Long counterpart of getInt, with the same null handling and the same exception for a missing
     * column.
     */
    private static Long getLong(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
