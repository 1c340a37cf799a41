/*
 * Room DAO implementation for tb_npc_episode that stores and looks up episodes as AssetInfo
 * objects. The insert adapter and the lookup use the same column-to-field mapping, so an AssetInfo
 * written here reads back with the same field values. List inserts run in one transaction; single
 * updates go straight through the INSERT OR REPLACE adapter.
 */
package app.database;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import app.model5.AssetInfo;
import java.util.List;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NpcEpisodeDaoImpl
  implements CacheDao
{
    public final RoomDatabase database;

    public final NpcEpisodeInsertAdapter
      insertAdapter;

    public NpcEpisodeDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new NpcEpisodeInsertAdapter( database );
        new AtomicBoolean( false );
    }

    /** Stores the episode list in one transaction, replacing rows with the same episode id. */
    public final void insertList( List<AssetInfo> list )
    {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try
        {
            insertAdapter.insert( list );
            // All episodes in the list are committed together; an exception on any element rolls
            // back the earlier ones too.
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public final AssetInfo findNpcEpById( int episodeId )
    {
        final RoomSQLiteQuery _statement =
          RoomSQLiteQuery.acquire("SELECT * FROM tb_npc_episode WHERE epsd_id = ?", 1);
        _statement.bindLong( 1 , (long) episodeId );
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.query( _statement );
        try
        {
            final AssetInfo _result;
            if( _cursor.moveToFirst() )
            {
                _result = new AssetInfo();
                // Columns go to fields as NpcEpisodeInsertAdapter writes them: epsd_id to width,
                // npc_id to height, full_name to url, short_name to path, total_score to x, score
                // to y and _index to rotation.
                _result.width = _cursor.getInt( CursorUtil.getColumnIndexOrThrow( _cursor , "epsd_id" ) );
                _result.height = _cursor.getInt( CursorUtil.getColumnIndexOrThrow( _cursor , "npc_id" ) );
                _result.url = _cursor.getString( CursorUtil.getColumnIndexOrThrow( _cursor , "full_name" ) );
                _result.path = _cursor.getString( CursorUtil.getColumnIndexOrThrow( _cursor , "short_name" ) );
                _result.x = _cursor.getInt( CursorUtil.getColumnIndexOrThrow( _cursor , "total_score" ) );
                _result.y = _cursor.getInt( CursorUtil.getColumnIndexOrThrow( _cursor , "score" ) );
                _result.rotation = _cursor.getInt( CursorUtil.getColumnIndexOrThrow( _cursor , "_index" ) );
            }
            else
            {
                _result = null;
            }
            return _result;
        }
        finally
        {
            // Released on every path so the pooled query and the cursor are not leaked when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void updateNpcEp( AssetInfo episode )
    {
        database.assertNotSuspendingTransaction();
        insertAdapter.insert( episode );
    }
}
