/*
 * Loads the most recently updated story progress row and passes it to a callback. compute() reads
 * tb_story_record through Room's raw cursor API and keeps only the row with the highest
 * updated_at. onResult() hands the resulting BaseItem to callback.g(), or null when the table is
 * empty.
 */
package eldaza;

import android.database.Cursor;

import androidx.activity.result.c_2;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

import app.database.StoryDaoImpl;
import app.model5.BaseItem;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.task.FixedTask;
import androidx.room.util.CursorUtil;

public final class EldaZaLoadTask extends FixedTask {
	public final c_2 callback;

	public EldaZaLoadTask(c_2 c_2Var) {
		this.callback = c_2Var;
	}

	@Override
	public final Object compute() {
		BaseItem baseItem;
		StoryDaoImpl storyDaoImpl = (StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao();
		// Calling getClass() makes a null DAO fail here with a NullPointerException.
		storyDaoImpl.getClass();
		RoomSQLiteQuery c10 = RoomSQLiteQuery.acquire("SELECT * FROM tb_story_record ORDER BY updated_at DESC LIMIT 1", 0);
		RoomDatabase database = storyDaoImpl.database;
		database.assertNotSuspendingTransaction();
		Cursor h5 = database.query(c10);
		try {
			// Each lookup throws if the column is missing from the result set.
			int A = CursorUtil.getColumnIndexOrThrow(h5, "story_id");
			int A2 = CursorUtil.getColumnIndexOrThrow(h5, "chapter_id");
			int A3 = CursorUtil.getColumnIndexOrThrow(h5, "last_pos");
			int A4 = CursorUtil.getColumnIndexOrThrow(h5, "story_name");
			int A5 = CursorUtil.getColumnIndexOrThrow(h5, "chapter_name");
			int A6 = CursorUtil.getColumnIndexOrThrow(h5, "updated_at");
			int A7 = CursorUtil.getColumnIndexOrThrow(h5, "sync_at");
			if (h5.moveToFirst()) {
				BaseItem baseItem2 = new BaseItem();
				// Columns map onto BaseItem fields as follows: story_id to sequence, chapter_id to
				// width, last_pos to height, story_name and chapter_name to title and description,
				// and updated_at and sync_at to startMillis and endMillis.
				baseItem2.sequence = h5.getInt(A);
				baseItem2.width = h5.getInt(A2);
				baseItem2.height = h5.getInt(A3);
				baseItem2.title = h5.getString(A4);
				baseItem2.description = h5.getString(A5);
				baseItem2.startMillis = h5.getLong(A6);
				baseItem2.endMillis = h5.getLong(A7);
				baseItem = baseItem2;
			} else {
				baseItem = null;
			}
			h5.close();
			c10.release();
			return baseItem;
		} catch (Throwable th2) {
			h5.close();
			c10.release();
			throw th2;
		}
	}

	@Override
	public final void onResult(Object obj) {
		this.callback.g((BaseItem) obj);
	}
}
