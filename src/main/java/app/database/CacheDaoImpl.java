/*
 * Room DAO implementation for the tb_cache table, built over one RoomDatabase with a shared insert
 * adapter and a shared delete statement. Writes run inside a transaction that is marked successful
 * only after the statement finishes, so a thrown exception rolls the change back. Reads build a
 * one-parameter query, map at most the first matching row into a TimedEntry, and always close the
 * cursor and release the query in a finally block. Each public method first asserts it is not
 * called from inside a suspending transaction.
 */
package app.database;

import android.database.Cursor;
import app.model5.TimedEntry;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

public final class CacheDaoImpl
  implements CacheDao2
{
    public final RoomDatabase database;

    public final CacheInsertAdapter
      insertAdapter;

    public final CacheDeleteAdapter
      deleteAdapter;

    public CacheDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new CacheInsertAdapter( database );
        this.deleteAdapter = new CacheDeleteAdapter( database );
    }

    @Override
    public final void insertCaches( TimedEntry... caches )
    {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try
        {
            insertAdapter.insert( caches );
            // Without this mark, endTransaction rolls back everything inserted above.
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteCache( String key )
    {
        database.assertNotSuspendingTransaction();
        // The statement is shared across calls; it must be handed back through release, done in
        // the finally block below, even when execution throws.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        int _argIndex = 1;
        // A null key binds SQL NULL, and because _key=NULL is never true in SQL, a null key
        // deletes no rows.
        if( key == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex , key );
        }
        database.beginTransaction();
        try
        {
            _stmt.execute();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
            deleteAdapter.release( _stmt );
        }
    }

    @Override
    public final TimedEntry getCache( String key )
    {
        // The second argument, 1, is the number of bind parameters the query has.
        final RoomSQLiteQuery _statement =
          RoomSQLiteQuery.acquire("SELECT * FROM tb_cache WHERE _key=?", 1);
        int _argIndex = 1;
        // As in deleteCache, a null key can match no row, so getCache(null) returns null.
        if( key == null )
        {
            _statement.bindNull( _argIndex );
        }
        else
        {
            _statement.bindString( _argIndex , key );
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.query( _statement );
        try
        {
            // Columns are located by name, so a missing column throws IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfKey =
              CursorUtil.getColumnIndexOrThrow( _cursor , "_key" );
            final int _cursorIndexOfValue =
              CursorUtil.getColumnIndexOrThrow( _cursor , "value" );
            final int _cursorIndexOfCreatedAt =
              CursorUtil.getColumnIndexOrThrow( _cursor , "created_at" );
            final int _cursorIndexOfUpdatedAt =
              CursorUtil.getColumnIndexOrThrow( _cursor , "updated_at" );
            final TimedEntry _result;
            // Only the first matching row is read; an empty result yields null rather than an
            // exception.
            if( _cursor.moveToFirst() )
            {
                final String _tmpKey;
                _tmpKey = _cursor.getString( _cursorIndexOfKey );
                final String _tmpValue;
                _tmpValue = _cursor.getString( _cursorIndexOfValue );
                // Key and value go through the constructor; the two timestamps are assigned
                // afterwards from created_at and updated_at.
                _result = new TimedEntry( _tmpKey , _tmpValue );
                _result.startTime = _cursor.getLong( _cursorIndexOfCreatedAt );
                _result.lastUpdateTime = _cursor.getLong( _cursorIndexOfUpdatedAt );
            }
            else
            {
                _result = null;
            }
            return _result;
        }
        finally
        {
            // Closing the cursor and releasing the pooled query here covers both the normal return
            // and an exception from reading columns.
            _cursor.close();
            _statement.release();
        }
    }
}
