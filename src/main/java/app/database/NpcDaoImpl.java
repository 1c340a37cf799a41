package app.database;

import android.database.Cursor;
import app.model5.NpcEntity;
import app.room.Database;
import app.room.SqlStatement;
import app.util.CursorUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NpcDaoImpl
  implements NpcDao
{
    public final Database database;

    public final NpcInsertAdapter
      insertAdapter;

    public NpcDaoImpl( Database database )
    {
        this.database = database;
        this.insertAdapter = new NpcInsertAdapter( database );
        new AtomicBoolean( false );
    }

    /**
     * Returns null when no row matches. If several rows match, only the first is read.
     */
    @Override
    public final NpcEntity findNpcById( int id )
    {
        final SqlStatement _statement =
          SqlStatement.acquire( 1 , "SELECT * FROM tb_npc WHERE npc_id =?" );
        int _argIndex = 1;
        _statement.bindLong( _argIndex , (long) id );
        database.assertOpen();
        final Cursor _cursor = database.query( _statement );
        try
        {
            // Indexes are looked up by column name, so the column order of SELECT * does not
            // matter here.
            final int _cursorIndexOfId =
              CursorUtils.columnIndex( _cursor , "npc_id" );
            final int _cursorIndexOfName =
              CursorUtils.columnIndex( _cursor , "npc_name" );
            final int _cursorIndexOfIcon =
              CursorUtils.columnIndex( _cursor , "npc_icon" );
            final int _cursorIndexOfTags =
              CursorUtils.columnIndex( _cursor , "npc_tags" );
            final int _cursorIndexOfTotalScore =
              CursorUtils.columnIndex( _cursor , "total_score" );
            final int _cursorIndexOfScore =
              CursorUtils.columnIndex( _cursor , "score" );
            // The column is literally named index. The insert statement has to backquote it.
            final int _cursorIndexOfIndex =
              CursorUtils.columnIndex( _cursor , "index" );
            final NpcEntity _result;
            // Integer columns are read with getInt, so total_score, score and index come back as
            // ints.
            if( _cursor.moveToFirst() )
            {
                _result = new NpcEntity();
                _result.id = _cursor.getInt( _cursorIndexOfId );
                _result.name = _cursor.getString( _cursorIndexOfName );
                _result.icon = _cursor.getString( _cursorIndexOfIcon );
                _result.tags = _cursor.getString( _cursorIndexOfTags );
                _result.totalScore = _cursor.getInt( _cursorIndexOfTotalScore );
                _result.score = _cursor.getInt( _cursorIndexOfScore );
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
            _cursor.close();
            _statement.release();
        }
    }
}
