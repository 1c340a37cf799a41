/*
 * Keeps trace events in SQLite until an upload takes them. getInstance builds one shared helper;
 * loadEvents reads waiting rows oldest first into TraceEvent objects, deleteEvents sets the given
 * rows to status 1 so later loads skip them, and deleteByIds removes rows. The table is made on
 * the database file's first open.
 */
package dd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The trace events waiting for upload (table tb_trace): _id, the event fields as a Java-serialized
 * map, the retry count, the time and a status (0 waiting, 1 taken into an upload).
 */
public final class TraceDatabase extends SQLiteOpenHelper {
    public static final Companion Companion = new Companion();
    /**
     * volatile, so a thread that reads a non-null instance outside the lock sees it fully built.
     */
    public static volatile TraceDatabase instance;

    public TraceDatabase(Context context) {
        // Schema version 1; a higher number would call onUpgrade, which changes nothing.
        super(context, "seldatra_trace.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A row inserted with only _id and data gets retry_count 0, timestamp 0 and status 0, so
        // it is waiting and sorts before any timed row.
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_trace (_id TEXT PRIMARY KEY, data BLOB, retry_count INTEGER NOT NULL DEFAULT 0, timestamp INTEGER NOT NULL DEFAULT 0, status INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static final class Companion {
        public final TraceDatabase getInstance(Context context) {
            TraceDatabase db = instance;
            if (db == null) {
                // Checked again under the lock, so two threads that both saw null build only one
                // helper.
                synchronized (this) {
                    db = instance;
                    if (db == null) {
                        // The application context keeps the shared helper from holding a screen's
                        // context.
                        db = new TraceDatabase(context.getApplicationContext());
                        instance = db;
                    }
                }
            }
            return db;
        }
    }

    /**
     * Up to limit waiting events (status 0) that have failed fewer than maxRetry times, oldest
     * first.
     */
    public static ArrayList<TraceEvent> loadEvents(TraceDatabase database, int limit, int maxRetry) {
        ArrayList<TraceEvent> events = new ArrayList<>();
        // With maxRetry 3 and limit 50, at most 50 status-0 rows that failed 0, 1 or 2 times come
        // back.
        Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT _id, data, retry_count, timestamp FROM tb_trace WHERE status=0 AND retry_count<? ORDER BY timestamp LIMIT ?",
                new String[]{String.valueOf(maxRetry), String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                TraceEvent event = new TraceEvent();
                event.id = cursor.getString(0);
                byte[] bytes = cursor.getBlob(1);
                if (bytes != null) {
                    try {
                        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
                        event.data.putAll((Map<String, Object>) in.readObject());
                        in.close();
                    } catch (Exception e) {
                        // A blob that cannot be read back is logged, and its event is still
                        // returned with empty data.
                        e.printStackTrace();
                    }
                }
                // Column indexes follow the SELECT order: _id, data, retry_count, timestamp.
                event.retryCount = cursor.getInt(2);
                event.timestamp = cursor.getLong(3);
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Marks the events as taken into an upload (status 1), so the next load skips them. */
    public final void deleteEvents(List<String> ids) {
        ContentValues values = new ContentValues();
        values.put("status", 1);
        SQLiteDatabase db = getWritableDatabase();
        for (String id : ids) {
            // Each id is updated on its own; an id with no row changes nothing.
            db.update("tb_trace", values, "_id=?", new String[]{id});
        }
    }

    /** Removes the events of a finished upload. */
    public final void deleteByIds(List<String> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (String id : ids) {
            db.delete("tb_trace", "_id=?", new String[]{id});
        }
    }
}
