/*
 * Binds an AssetInfo onto an INSERT OR REPLACE into tb_npc_episode, the inverse of the mapping in
 * NpcEpisodeDaoImpl.findNpcEpById.
 */
package app.database;

import app.model5.AssetInfo;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NpcEpisodeInsertAdapter
  extends EntityInsertionAdapter<AssetInfo> {
    public NpcEpisodeInsertAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // This table names its order column _index, unlike tb_npc, which uses index; readers must
        // use the matching name.
        return "INSERT OR REPLACE INTO `tb_npc_episode`(`epsd_id`,`npc_id`,`full_name`,`short_name`,`total_score`,`score`,`_index`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public void bind( SupportSQLiteStatement stmt , AssetInfo value )
    {
        // width and height carry epsd_id and npc_id and are primitives, so they are always bound,
        // never NULL.
        stmt.bindLong( 1 , (long) value.width );
        stmt.bindLong( 2 , (long) value.height );
        // Only the two strings can be null; each null binds SQL NULL, otherwise the string.
        if( value.url == null )
        {
            stmt.bindNull( 3 );
        }
        else
        {
            stmt.bindString( 3 , value.url );
        }
        if( value.path == null )
        {
            stmt.bindNull( 4 );
        }
        else
        {
            stmt.bindString( 4 , value.path );
        }
        // total_score, score and _index come from x, y and rotation and are always bound as longs.
        stmt.bindLong( 5 , (long) value.x );
        stmt.bindLong( 6 , (long) value.y );
        stmt.bindLong( 7 , (long) value.rotation );
    }
}
