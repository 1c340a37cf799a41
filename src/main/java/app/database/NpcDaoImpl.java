/*
 * Room DAO implementation for tb_npc that reads one NPC by id and writes NPCs through an INSERT OR
 * REPLACE adapter, so writing an NPC whose row conflicts on a unique key replaces the whole stored
 * row. List inserts run in one transaction, while updateNpc writes a single row without an
 * explicit transaction. Progress counts are delegated to NpcProgress with this DAO's database.
 */
package app.database;

import android.database.Cursor;
import app.model5.NpcEntity;
import app.record.NpcProgress;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NpcDaoImpl
  implements NpcDao
{
    public final RoomDatabase database;

    public final NpcInsertAdapter
      insertAdapter;

    public NpcDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new NpcInsertAdapter( database );
        new AtomicBoolean( false );
    }

    @Override
    public final NpcEntity findNpcById( int id )
    {
        final RoomSQLiteQuery _statement =
          RoomSQLiteQuery.acquire("SELECT * FROM tb_npc WHERE npc_id =?", 1);
        int _argIndex = 1;
        _statement.bindLong( _argIndex , (long) id );
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.query( _statement );
        try
        {
            final int _cursorIndexOfId =
              CursorUtil.getColumnIndexOrThrow( _cursor , "npc_id" );
            final int _cursorIndexOfName =
              CursorUtil.getColumnIndexOrThrow( _cursor , "npc_name" );
            final int _cursorIndexOfIcon =
              CursorUtil.getColumnIndexOrThrow( _cursor , "npc_icon" );
            final int _cursorIndexOfTags =
              CursorUtil.getColumnIndexOrThrow( _cursor , "npc_tags" );
            final int _cursorIndexOfTotalScore =
              CursorUtil.getColumnIndexOrThrow( _cursor , "total_score" );
            final int _cursorIndexOfScore =
              CursorUtil.getColumnIndexOrThrow( _cursor , "score" );
            // The column really is named index; here it is looked up by name in the cursor, so no
            // quoting is needed.
            final int _cursorIndexOfIndex =
              CursorUtil.getColumnIndexOrThrow( _cursor , "index" );
            final NpcEntity _result;
            if( _cursor.moveToFirst() )
            {
                _result = new NpcEntity();
                _result.id = _cursor.getInt( _cursorIndexOfId );
                _result.name = _cursor.getString( _cursorIndexOfName );
                _result.icon = _cursor.getString( _cursorIndexOfIcon );
                _result.tags = _cursor.getString( _cursorIndexOfTags );
                _result.totalScore = _cursor.getInt( _cursorIndexOfTotalScore );
                _result.score = _cursor.getInt( _cursorIndexOfScore );
                // Integer columns are read with getInt into primitive fields, so the row is copied
                // as is with no null handling.
                _result.index = _cursor.getInt( _cursorIndexOfIndex );
            }
            else
            {
                _result = null;
            }
            return _result;
        }
        finally
        {
            // Cursor and pooled query are released on every path, including a throw from
            // getColumnIndexOrThrow.
            _cursor.close();
            _statement.release();
        }
    }

    /** Stores the NPC list in one transaction, replacing rows with the same id. */
    public final void insertList( List<NpcEntity> list )
    {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try
        {
            insertAdapter.insert( list );
            // Marks the whole list as committed; an exception on any element skips this and
            // endTransaction rolls back every NPC inserted before it.
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public final void updateNpc( NpcEntity npc )
    {
        database.assertNotSuspendingTransaction();
        insertAdapter.insert( npc );
    }

    /**
     * How many episodes of the NPC are stored, and how many of them have a score above 0.
     */
    public final NpcProgress queryProgress( int npcId )
    {
        // The query itself lives in NpcProgress.query, which receives this DAO's database and the
        // npc id unchanged.
        return NpcProgress.query( database , npcId );
    }
}
