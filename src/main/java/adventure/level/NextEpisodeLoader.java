/*
 * Finds the episode that follows a given one for the same NPC and hands it to the challenge result
 * screen. compute queries tb_npc_episode through the Room database and maps the first row to an
 * AssetInfo, or returns null when there is none. onResult stores that value on the activity, picks
 * the next button's label by whether it is null, and enables the button with the activity as its
 * click listener.
 */
package adventure.level;

import android.database.Cursor;
import android.widget.Button;

import app.database.NpcEpisodeDaoImpl;
import app.model5.AssetInfo;
import app.nav.ResourceIds;
import app.task.FixedTask;
import com.evmeria.android.ilisten.watch.adventure.ui.GameChallengeResultActivity;
import com.evmeria.android.ilisten.watch.db.AppDbManager;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class NextEpisodeLoader extends FixedTask<AssetInfo> {

    public final int npcId;
    public final int episodeId;
    public final GameChallengeResultActivity activity;

    @Override
    public final void onResult(AssetInfo assetInfo) {
        // Set before the button is enabled, so a click handled by the activity sees the new value;
        // null means no later episode.
        this.activity.currentLevel = assetInfo;
        if (this.activity.currentLevel == null) {
            ((Button) activity.findCachedView(ResourceIds.mChallengeResultNextBtn)).setText("完成");
        } else {
            ((Button) activity.findCachedView(ResourceIds.mChallengeResultNextBtn)).setText("下一关");
        }
        ((Button) this.activity.findCachedView(ResourceIds.mChallengeResultNextBtn)).setEnabled(true);
        ((Button) this.activity.findCachedView(ResourceIds.mChallengeResultNextBtn)).setOnClickListener(this.activity);
    }

    @Override
    public final AssetInfo compute() {
        NpcEpisodeDaoImpl npcEpisodeDao = (NpcEpisodeDaoImpl) AppDbManager.getInstance().getCacheDao();
        // First episode of the same NPC whose index comes after the current episode
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM tb_npc_episode WHERE npc_id=? and _index > (SELECT _index FROM tb_npc_episode where npc_id=? and  epsd_id=?) ORDER BY _index ASC LIMIT 1", 3);
        // npc_id is bound for both the outer filter and the subquery. With _index 1, 2 and 3 and
        // the current episode at 2, the row with _index 3 is returned; at 3, or with an unknown
        // episode id, no row comes back and compute returns null.
        long npc = npcId;
        statement.bindLong(1, npc);
        statement.bindLong(2, npc);
        statement.bindLong(3, episodeId);
        RoomDatabase database = npcEpisodeDao.database;
        // Throws if run on the main thread.
        database.assertNotMainThread();
        Cursor cursor = database.query(statement);
        AssetInfo assetInfo;
        try {
            int episodeIdIndex = CursorUtil.getColumnIndex(cursor, "epsd_id");
            int npcIdIndex = CursorUtil.getColumnIndex(cursor, "npc_id");
            int fullNameIndex = CursorUtil.getColumnIndex(cursor, "full_name");
            int shortNameIndex = CursorUtil.getColumnIndex(cursor, "short_name");
            int totalScoreIndex = CursorUtil.getColumnIndex(cursor, "total_score");
            int scoreIndex = CursorUtil.getColumnIndex(cursor, "score");
            int indexIndex = CursorUtil.getColumnIndex(cursor, "_index");
            if (cursor.moveToFirst()) {
                assetInfo = new AssetInfo();
                // Column mapping: epsd_id to width, npc_id to height, full_name to url, short_name
                // to path, total_score to x, score to y, _index to rotation.
                assetInfo.width = cursor.getInt(episodeIdIndex);
                assetInfo.height = cursor.getInt(npcIdIndex);
                assetInfo.url = cursor.getString(fullNameIndex);
                assetInfo.path = cursor.getString(shortNameIndex);
                assetInfo.x = cursor.getInt(totalScoreIndex);
                assetInfo.y = cursor.getInt(scoreIndex);
                assetInfo.rotation = cursor.getInt(indexIndex);
            } else {
                assetInfo = null;
            }
        } finally {
            // Closes the cursor and releases the query even when reading a column throws.
            cursor.close();
            statement.release();
        }
        return assetInfo;
    }

    public NextEpisodeLoader(int i, int i2, GameChallengeResultActivity gameChallengeResultActivity) {
        npcId = i;
        episodeId = i2;
        activity = gameChallengeResultActivity;
    }
}
