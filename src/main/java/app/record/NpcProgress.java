package app.record;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * A user's progress through one NPC's episodes: how many are stored and how many are passed.
 */
public final class NpcProgress {
    public int total;
    public int passed;

    /**
     * Counts the NPC's episodes in tb_npc_episode and those with a score above 0 (NpcDaoImpl's
     * queryProgress).
     */
    public static NpcProgress query(RoomDatabase database, int npcId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*), SUM(CASE WHEN score > 0 THEN 1 ELSE 0 END) FROM tb_npc_episode WHERE npc_id = ?", 1);
        statement.bindLong(1, npcId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(statement);
        try {
            final NpcProgress result = new NpcProgress();
            if (cursor.moveToFirst()) {
                result.total = cursor.getInt(0);
                result.passed = cursor.isNull(1) ? 0 : cursor.getInt(1);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
