package app.database;

import b1.b_2;
import b1.g_2;
import b1.k_2;
import f1.e_2;
import app.model5.KeyValueRecord;

public final class SceneDaoImpl implements GoodsDao {
  public final g_2 __db;

  public final b_2 __insertAdapterOfScene;

  public final k_2 __preparedStmtOfDeleteAll;

  public SceneDaoImpl(final g_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfScene = new b_2(__db) {
      @Override
      public String b() {
        // INSERT OR REPLACE overwrites an existing row only when the new one collides with it on a
        // primary key or unique column.
        return "INSERT OR REPLACE INTO `tb_scene`(`_id`,`type`,`title`,`desc`) VALUES (?,?,?,?)";
      }

      // Binds one scene row to the insert statement.
      @Override
      public void d(final e_2 statement, final Object item) {
        final KeyValueRecord entity = (KeyValueRecord) item;
        // Placeholders follow the column list, so sortOrder fills _id and count fills type;
        // reordering one list without the other swaps columns.
        statement.c(1, entity.sortOrder);
        statement.c(2, entity.count);
        if (entity.label == null) {
          statement.d(3);
        } else {
          statement.e(3, entity.label);
        }
        if (entity.value == null) {
          statement.d(4);
        } else {
          statement.e(4, entity.value);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new k_2(__db) {
      @Override
      public String b() {
        final String _query = "delete from tb_scene";
        return _query;
      }
    };
  }
}
