/*
 * Defines the app's Room database: it creates, checks and opens fifteen tables, tracks changes to
 * them, wipes them on request and hands out DAO objects built on first use. createOpenHelper wraps
 * a RoomOpenHelper delegate, and Room calls its createAllTables, onCreate, onOpen and
 * validateMigration hooks while opening the file. onOpen stores the live database in mDatabase and
 * starts the invalidation tracker. Each DAO implementation is built with this instance as its
 * argument. The CREATE statements, the validateMigration checks, createInvalidationTracker and
 * clearAllTables each list the same fifteen tables, so any table change must be made in all four
 * places.
 */
package com.evmeria.android.ilisten.watch.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.database.CacheDao;
import app.database.CacheDao2;
import app.database.CacheDaoImpl;
import app.database.ChapterDao;
import app.database.DaddyStateDaoImpl;
import app.database.DaoProvider;
import app.database.GoodsDao;
import app.database.LoadedStateDao;
import app.database.LoadedStateDaoImpl;
import app.database.NpcDao;
import app.database.NpcDaoImpl;
import app.database.NpcEpisodeDaoImpl;
import app.database.ProfileDao;
import app.database.ProfileDaoImpl;
import app.database.RuleDao;
import app.database.RuleDaoImpl;
import app.database.SceneDaoImpl;
import app.database.DaddyStateDao;
import app.database.SettingDaoImpl;
import app.database.StoryDaoImpl;

/**
 * Concrete subclass of AppDB. It supplies the schema, change tracking and the ten cached DAO
 * objects that the overridden getters at the bottom return.
 */
public final class AppDB_Impl extends AppDB {
  /**
   * Each cached DAO field stays null until its getter first runs. volatile makes an instance
   * written inside the synchronized block visible to threads that read the field on the unlocked
   * fast path. This one is filled and returned only by getDaddyStateActionDao.
   */
  public volatile SettingDaoImpl settingDao;

  /**
   * Filled and returned only by getStoryDao.
   */
  public volatile ProfileDaoImpl profileDao;

  /**
   * Filled and returned only by getSceneDao.
   */
  public volatile NpcDaoImpl npcDao;

  /**
   * Filled and returned only by getCacheDao.
   */
  public volatile NpcEpisodeDaoImpl npcEpisodeDao;

  /**
   * Filled and returned only by getGoodsDao.
   */
  public volatile CacheDaoImpl cacheDao;

  /**
   * Filled and returned only by getLoadedStateDao.
   */
  public volatile StoryDaoImpl storyDao;

  /**
   * Filled and returned only by getDaddyStateTimeDao.
   */
  public volatile SceneDaoImpl sceneDao;

  /**
   * Filled and returned only by getProfileDao.
   */
  public volatile RuleDaoImpl ruleDao;

  /**
   * Filled and returned only by getPullDao.
   */
  public volatile LoadedStateDaoImpl loadedStateDao;

  /**
   * Filled and returned only by getDaddyStateDao.
   */
  public volatile DaddyStateDaoImpl daddyStateDao;

  /**
   * Builds the SupportSQLiteOpenHelper for this database. Room calls this while initialising the
   * database, and the returned helper runs the delegate hooks below the first time a connection is
   * opened.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 passed to the delegate is the schema version. On an older file, RoomOpenHelper runs
    // the configured migrations and then validateMigration; on a new file, it runs createAllTables
    // and then onCreate. The first string after the delegate is the identity hash and must equal
    // the value createAllTables writes into room_master_table. The second is an alternate hash
    // that RoomOpenHelper also accepts. If the stored hash matches neither, the open throws.
    RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      // Creates every table and index and stores the schema identity hash.
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Key/value table: `_key` is the NOT NULL primary key, so each key has at most one row. A
        // second write for the same key either fails or replaces the row, depending on the
        // conflict strategy of the DAO that writes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_setting` (`_key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`_key`))");
        // One row per user_id. is_vip and gender are INTEGER NOT NULL, so every insert must supply
        // a value for them. Every TEXT column here may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_profile` (`user_id` INTEGER NOT NULL, `user_nick` TEXT, `avatar` TEXT, `address` TEXT, `vip_valid_date` TEXT, `is_vip` INTEGER NOT NULL, `vip_status_desc` TEXT, `headwear` TEXT, `birthday` TEXT, `gender` INTEGER NOT NULL, `userStateName` TEXT, `userStateIcon` TEXT, PRIMARY KEY(`user_id`))");
        // The column named `index` is an SQL keyword, so every statement that touches it must
        // quote it with backticks. The same applies to tb_chapter's `index` column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_npc` (`npc_id` INTEGER NOT NULL, `npc_name` TEXT, `npc_icon` TEXT, `npc_tags` TEXT, `total_score` INTEGER NOT NULL, `score` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`npc_id`))");
        // npc_id links each episode row to a tb_npc row only by value. No foreign key is declared,
        // so deleting an NPC leaves its episodes in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_npc_episode` (`epsd_id` INTEGER NOT NULL, `npc_id` INTEGER NOT NULL, `full_name` TEXT, `short_name` TEXT, `total_score` INTEGER NOT NULL, `score` INTEGER NOT NULL, `_index` INTEGER NOT NULL, PRIMARY KEY(`epsd_id`))");
        // Non-unique index on (npc_id, _index) for finding one NPC's episodes in _index order.
        // Unlike the tables, this statement has no IF NOT EXISTS, so it only succeeds on a file
        // that lacks the index. That is the case when RoomOpenHelper runs createAllTables for a
        // new database.
        _db.execSQL("CREATE  INDEX `index_tb_npc_episode_npc_id__index` ON `tb_npc_episode` (`npc_id`, `_index`)");
        // created_at and updated_at are NOT NULL integers, so a cache row can never be stored
        // without both timestamps.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_cache` (`_key` TEXT NOT NULL, `value` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_story` (`id` INTEGER NOT NULL, `e_id` TEXT, `type` INTEGER NOT NULL, `name` TEXT, `intro` TEXT, `cover` TEXT, `author` TEXT, `age_tag` TEXT, `is_follow` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // story_id ties a chapter to a tb_story row by value only. Chapters are ordered within a
        // story by the quoted `index` column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chapter` (`id` INTEGER NOT NULL, `story_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `e_id` TEXT, `name` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Non-unique index on (story_id, `index`). Two chapters of the same story may share an
        // index value. The column order matters for validation at the matching Index entry further
        // down.
        _db.execSQL("CREATE  INDEX `index_tb_chapter_story_id_index` ON `tb_chapter` (`story_id`, `index`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_goods` (`id` INTEGER NOT NULL, `obj_id` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `price` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by story_id alone, so the table holds at most one record per story. A second
        // record for the same story conflicts with the first instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_story_record` (`story_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `last_pos` INTEGER NOT NULL, `story_name` TEXT, `chapter_name` TEXT, `updated_at` INTEGER NOT NULL, `sync_at` INTEGER NOT NULL, PRIMARY KEY(`story_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_pull` (`_id` INTEGER NOT NULL, `title` TEXT, `img` TEXT, `is_force` INTEGER NOT NULL, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `scheme` TEXT, `time` TEXT, `login` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // refreshTime is the only REAL column in the schema. validateMigration expects the type
        // REAL for it, so changing its Java type to an integer type would fail the check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_daddy_state_time` (`daddyStateTimeId` INTEGER NOT NULL, `refreshTime` REAL NOT NULL, `states` TEXT, PRIMARY KEY(`daddyStateTimeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_scene` (`_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, PRIMARY KEY(`_id`))");
        // `_id` is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL. Inserting a null `_id`
        // makes SQLite assign a new id larger than any it has issued for this table, and ids of
        // deleted rows are not reused. The nullable key must stay in step with the notNull false
        // used for this column in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_rule` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `rule_id` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `startTime` TEXT, `endTime` TEXT, `funs` TEXT, `sceneId` INTEGER NOT NULL, `rule_start_time` TEXT, `rule_end_time` TEXT)");
        // Unlike tb_rule, the AUTOINCREMENT key here is also NOT NULL. Of the other 21 columns,
        // only delta_draw_num is NOT NULL; every other column accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_daddy_state_action` (`daddy_state_action_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `load_timestamp` INTEGER, `state_id` INTEGER, `state_name` TEXT, `state_desc` TEXT, `state_type` INTEGER, `state_audio_url` TEXT, `state_animation_url` TEXT, `state_start_time` INTEGER, `state_start_time_str` TEXT, `state_end_time` INTEGER, `state_end_time_str` TEXT, `state_is_strict` INTEGER, `action_id` INTEGER, `action_name` TEXT, `action_desc` TEXT, `action_type` INTEGER, `icon` TEXT, `action_audio_url` TEXT, `action_animation_url` TEXT, `action_route_url` TEXT, `delta_draw_num` INTEGER NOT NULL)");
        // The primary key column is nullable here, and the notNull false for it in
        // validateMigration matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_daddy_loaded_state_id` (`daddy_state_id` INTEGER, `load_timestamp` INTEGER, PRIMARY KEY(`daddy_state_id`))");
        // Room's own bookkeeping table, kept outside the fifteen entity tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row id 42 overwrites any earlier hash instead of failing.
        // RoomOpenHelper compares this stored value with the hashes passed to it at the end of the
        // delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '490a2f38c90bbb9fbbdf6d67597fbb53')");
      }

      // Drops every table.
      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the drop order does not matter. room_master_table is
        // not dropped here; a later createAllTables overwrites its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `tb_setting`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_profile`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_npc`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_npc_episode`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_story`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_chapter`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_goods`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_story_record`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_pull`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_daddy_state_time`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_scene`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_rule`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_daddy_state_action`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_daddy_loaded_state_id`");
      }

      // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes only full-text-search
      // sync triggers. No FTS table is declared in this schema, so it changes nothing unless such
      // triggers already exist in the file.
      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection first so that database operations made from this point on,
        // including those inside the callbacks below, use it.
        AppDB_Impl.this.mDatabase = _db;
        // Sets up the invalidation tracker on this connection before any callback runs, so writes
        // made by callbacks are already tracked.
        AppDB_Impl.this.internalInitInvalidationTracker(_db);
        // mCallbacks holds the callbacks given in the database configuration and may be null when
        // none were added. The indexed loop reads the size once and calls them in list order.
        if (AppDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called only for a newly created file, after createAllTables has run. It is not called
      // after migrations. It forwards the event to the same callback list as onOpen.
      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (AppDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Left empty: onPreMigrate dropped no FTS triggers that would need restoring, because this
      // schema has no FTS tables.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks that each table in the database matches the expected schema.
      @Override
      public final void validateMigration(SupportSQLiteDatabase _db) {
        // Each block below builds the expected shape of one table, reads its actual shape with
        // TableInfo.read, and throws if the two differ. A Column entry gives the name, the
        // declared type, the notNull flag, the primary-key position (1 for the single key column,
        // 0 otherwise) and no default value. The map capacity equals the column count, 2 here for
        // `_key` and `value`.
        final HashMap<String, TableInfo.Column> _columnsSetting = new HashMap<String, TableInfo.Column>(2);
        // notNull true with position 1 matches `_key` TEXT NOT NULL and PRIMARY KEY(`_key`) in the
        // CREATE statement.
        _columnsSetting.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the check expects no foreign keys. Adding one to the table without
        // adding it here makes the comparison fail.
        final HashSet _foreignKeysSetting = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetting = new TableInfo("tb_setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        // TableInfo.read inspects the live table. If the table is missing, the result has no
        // columns and cannot equal the expected shape, so the check throws.
        final TableInfo _existingSetting = TableInfo.read(_db, "tb_setting");
        // The first mismatching table stops the open with an IllegalStateException whose message
        // prints both shapes. Later tables are not checked.
        if (!_infoSetting.equals(_existingSetting)) {
          throw new IllegalStateException("Migration didn't properly handle tb_setting(com.evmeria.android.ilisten.watch.db.entity.Setting).\n"
                  + " Expected:\n" + _infoSetting + "\n"
                  + " Found:\n" + _existingSetting);
        }
        // Capacity 12 matches the twelve columns declared for tb_profile.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(12);
        _columnsProfile.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("user_nick", new TableInfo.Column("user_nick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("vip_valid_date", new TableInfo.Column("vip_valid_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_vip and gender carry notNull true, matching their NOT NULL clauses. Every TEXT column
        // in this block carries false.
        _columnsProfile.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("vip_status_desc", new TableInfo.Column("vip_status_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("headwear", new TableInfo.Column("headwear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("userStateName", new TableInfo.Column("userStateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("userStateIcon", new TableInfo.Column("userStateIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysProfile = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("tb_profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(_db, "tb_profile");
        if (!_infoProfile.equals(_existingProfile)) {
          throw new IllegalStateException("Migration didn't properly handle tb_profile(com.evmeria.android.ilisten.watch.db.entity.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // The key `index` is the unquoted column name. Backticks are only needed in SQL text.
        final HashMap<String, TableInfo.Column> _columnsNpc = new HashMap<String, TableInfo.Column>(7);
        _columnsNpc.put("npc_id", new TableInfo.Column("npc_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpc.put("npc_name", new TableInfo.Column("npc_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpc.put("npc_icon", new TableInfo.Column("npc_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpc.put("npc_tags", new TableInfo.Column("npc_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpc.put("total_score", new TableInfo.Column("total_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpc.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpc.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysNpc = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesNpc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNpc = new TableInfo("tb_npc", _columnsNpc, _foreignKeysNpc, _indicesNpc);
        final TableInfo _existingNpc = TableInfo.read(_db, "tb_npc");
        if (!_infoNpc.equals(_existingNpc)) {
          throw new IllegalStateException("Migration didn't properly handle tb_npc(com.evmeria.android.ilisten.watch.db.entity.Npc).\n"
                  + " Expected:\n" + _infoNpc + "\n"
                  + " Found:\n" + _existingNpc);
        }
        // Unlike the tables before it, this table expects one index, so the index set below has
        // capacity 1.
        final HashMap<String, TableInfo.Column> _columnsNpcEpisode = new HashMap<String, TableInfo.Column>(7);
        _columnsNpcEpisode.put("epsd_id", new TableInfo.Column("epsd_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpcEpisode.put("npc_id", new TableInfo.Column("npc_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpcEpisode.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpcEpisode.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpcEpisode.put("total_score", new TableInfo.Column("total_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpcEpisode.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNpcEpisode.put("_index", new TableInfo.Column("_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysNpcEpisode = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesNpcEpisode = new HashSet<TableInfo.Index>(1);
        // The index name, its non-unique flag and the column order (npc_id, then _index) must all
        // match the CREATE INDEX statement. Any difference counts as a mismatch.
        _indicesNpcEpisode.add(new TableInfo.Index("index_tb_npc_episode_npc_id__index", false, Arrays.asList(new String[]{"npc_id", "_index"})));
        final TableInfo _infoNpcEpisode = new TableInfo("tb_npc_episode", _columnsNpcEpisode, _foreignKeysNpcEpisode, _indicesNpcEpisode);
        final TableInfo _existingNpcEpisode = TableInfo.read(_db, "tb_npc_episode");
        if (!_infoNpcEpisode.equals(_existingNpcEpisode)) {
          throw new IllegalStateException("Migration didn't properly handle tb_npc_episode(com.evmeria.android.ilisten.watch.db.entity.NpcEpisode).\n"
                  + " Expected:\n" + _infoNpcEpisode + "\n"
                  + " Found:\n" + _existingNpcEpisode);
        }
        // Both timestamp columns carry notNull true, matching the NOT NULL clauses for tb_cache.
        final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<String, TableInfo.Column>(4);
        _columnsCache.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCache.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCache.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCache.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysCache = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCache = new TableInfo("tb_cache", _columnsCache, _foreignKeysCache, _indicesCache);
        final TableInfo _existingCache = TableInfo.read(_db, "tb_cache");
        if (!_infoCache.equals(_existingCache)) {
          throw new IllegalStateException("Migration didn't properly handle tb_cache(com.evmeria.android.ilisten.watch.db.entity.CacheEntity).\n"
                  + " Expected:\n" + _infoCache + "\n"
                  + " Found:\n" + _existingCache);
        }
        // Capacity 9 matches the nine tb_story columns. type and is_follow are the only NOT NULL
        // columns besides id.
        final HashMap<String, TableInfo.Column> _columnsStory = new HashMap<String, TableInfo.Column>(9);
        _columnsStory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("e_id", new TableInfo.Column("e_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("intro", new TableInfo.Column("intro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("age_tag", new TableInfo.Column("age_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("is_follow", new TableInfo.Column("is_follow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysStory = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesStory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStory = new TableInfo("tb_story", _columnsStory, _foreignKeysStory, _indicesStory);
        final TableInfo _existingStory = TableInfo.read(_db, "tb_story");
        if (!_infoStory.equals(_existingStory)) {
          throw new IllegalStateException("Migration didn't properly handle tb_story(com.evmeria.android.ilisten.watch.db.entity.Story).\n"
                  + " Expected:\n" + _infoStory + "\n"
                  + " Found:\n" + _existingStory);
        }
        // Nine columns for tb_chapter. Its expected index follows the columns.
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(9);
        _columnsChapter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("story_id", new TableInfo.Column("story_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("e_id", new TableInfo.Column("e_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysChapter = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(1);
        // The column order (story_id, then `index`) and the non-unique flag must match the CREATE
        // INDEX for tb_chapter.
        _indicesChapter.add(new TableInfo.Index("index_tb_chapter_story_id_index", false, Arrays.asList(new String[]{"story_id", "index"})));
        final TableInfo _infoChapter = new TableInfo("tb_chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final TableInfo _existingChapter = TableInfo.read(_db, "tb_chapter");
        if (!_infoChapter.equals(_existingChapter)) {
          throw new IllegalStateException("Migration didn't properly handle tb_chapter(com.evmeria.android.ilisten.watch.db.entity.Chapter).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        // tb_goods: type here is TEXT. In tb_story and tb_scene, a column of the same name is an
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsGoods = new HashMap<String, TableInfo.Column>(5);
        _columnsGoods.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoods.put("obj_id", new TableInfo.Column("obj_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoods.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoods.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoods.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysGoods = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesGoods = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoods = new TableInfo("tb_goods", _columnsGoods, _foreignKeysGoods, _indicesGoods);
        final TableInfo _existingGoods = TableInfo.read(_db, "tb_goods");
        if (!_infoGoods.equals(_existingGoods)) {
          throw new IllegalStateException("Migration didn't properly handle tb_goods(com.evmeria.android.ilisten.watch.db.entity.Goods).\n"
                  + " Expected:\n" + _infoGoods + "\n"
                  + " Found:\n" + _existingGoods);
        }
        // The EldaZa-named locals describe tb_story_record. story_id alone holds primary-key
        // position 1, matching its single-column key.
        final HashMap<String, TableInfo.Column> _columnsEldaZa = new HashMap<String, TableInfo.Column>(7);
        _columnsEldaZa.put("story_id", new TableInfo.Column("story_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEldaZa.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEldaZa.put("last_pos", new TableInfo.Column("last_pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEldaZa.put("story_name", new TableInfo.Column("story_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEldaZa.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEldaZa.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEldaZa.put("sync_at", new TableInfo.Column("sync_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysEldaZa = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesEldaZa = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEldaZa = new TableInfo("tb_story_record", _columnsEldaZa, _foreignKeysEldaZa, _indicesEldaZa);
        final TableInfo _existingEldaZa = TableInfo.read(_db, "tb_story_record");
        if (!_infoEldaZa.equals(_existingEldaZa)) {
          throw new IllegalStateException("Migration didn't properly handle tb_story_record(com.evmeria.android.ilisten.watch.db.entity.EldaZa).\n"
                  + " Expected:\n" + _infoEldaZa + "\n"
                  + " Found:\n" + _existingEldaZa);
        }
        // Eleven columns for tb_pull. The TEXT ones (title, img, scheme, time) may hold null; the
        // INTEGER ones are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPull = new HashMap<String, TableInfo.Column>(11);
        _columnsPull.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("is_force", new TableInfo.Column("is_force", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("start_at", new TableInfo.Column("start_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("end_at", new TableInfo.Column("end_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("scheme", new TableInfo.Column("scheme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("login", new TableInfo.Column("login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPull.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysPull = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPull = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPull = new TableInfo("tb_pull", _columnsPull, _foreignKeysPull, _indicesPull);
        final TableInfo _existingPull = TableInfo.read(_db, "tb_pull");
        if (!_infoPull.equals(_existingPull)) {
          throw new IllegalStateException("Migration didn't properly handle tb_pull(com.evmeria.android.ilisten.watch.db.entity.Pull).\n"
                  + " Expected:\n" + _infoPull + "\n"
                  + " Found:\n" + _existingPull);
        }
        // Three columns for tb_daddy_state_time. refreshTime is expected as REAL and NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDaddyStateTime = new HashMap<String, TableInfo.Column>(3);
        _columnsDaddyStateTime.put("daddyStateTimeId", new TableInfo.Column("daddyStateTimeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateTime.put("refreshTime", new TableInfo.Column("refreshTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateTime.put("states", new TableInfo.Column("states", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysDaddyStateTime = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesDaddyStateTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDaddyStateTime = new TableInfo("tb_daddy_state_time", _columnsDaddyStateTime, _foreignKeysDaddyStateTime, _indicesDaddyStateTime);
        final TableInfo _existingDaddyStateTime = TableInfo.read(_db, "tb_daddy_state_time");
        if (!_infoDaddyStateTime.equals(_existingDaddyStateTime)) {
          throw new IllegalStateException("Migration didn't properly handle tb_daddy_state_time(com.evmeria.android.ilisten.watch.db.entity.DaddyStateTime).\n"
                  + " Expected:\n" + _infoDaddyStateTime + "\n"
                  + " Found:\n" + _existingDaddyStateTime);
        }
        // Four columns for tb_scene. title and desc are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsScene = new HashMap<String, TableInfo.Column>(4);
        _columnsScene.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysScene = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesScene = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScene = new TableInfo("tb_scene", _columnsScene, _foreignKeysScene, _indicesScene);
        final TableInfo _existingScene = TableInfo.read(_db, "tb_scene");
        if (!_infoScene.equals(_existingScene)) {
          throw new IllegalStateException("Migration didn't properly handle tb_scene(com.evmeria.android.ilisten.watch.db.entity.Scene).\n"
                  + " Expected:\n" + _infoScene + "\n"
                  + " Found:\n" + _existingScene);
        }
        // Ten columns for tb_rule, the table with a nullable AUTOINCREMENT key.
        final HashMap<String, TableInfo.Column> _columnsRule = new HashMap<String, TableInfo.Column>(10);
        // notNull false with position 1 matches the key declared without NOT NULL. Adding NOT NULL
        // to only one of the two places breaks validation.
        _columnsRule.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("rule_id", new TableInfo.Column("rule_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("funs", new TableInfo.Column("funs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("sceneId", new TableInfo.Column("sceneId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("rule_start_time", new TableInfo.Column("rule_start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("rule_end_time", new TableInfo.Column("rule_end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysRule = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesRule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRule = new TableInfo("tb_rule", _columnsRule, _foreignKeysRule, _indicesRule);
        final TableInfo _existingRule = TableInfo.read(_db, "tb_rule");
        if (!_infoRule.equals(_existingRule)) {
          throw new IllegalStateException("Migration didn't properly handle tb_rule(com.evmeria.android.ilisten.watch.db.entity.Rule).\n"
                  + " Expected:\n" + _infoRule + "\n"
                  + " Found:\n" + _existingRule);
        }
        // Capacity 22: the key plus the 21 state and action columns of tb_daddy_state_action.
        final HashMap<String, TableInfo.Column> _columnsDaddyStateAction = new HashMap<String, TableInfo.Column>(22);
        // Here the key carries notNull true, because its CREATE statement declares NOT NULL.
        _columnsDaddyStateAction.put("daddy_state_action_id", new TableInfo.Column("daddy_state_action_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("load_timestamp", new TableInfo.Column("load_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_id", new TableInfo.Column("state_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_name", new TableInfo.Column("state_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_desc", new TableInfo.Column("state_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_type", new TableInfo.Column("state_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_audio_url", new TableInfo.Column("state_audio_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_animation_url", new TableInfo.Column("state_animation_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_start_time", new TableInfo.Column("state_start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_start_time_str", new TableInfo.Column("state_start_time_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_end_time", new TableInfo.Column("state_end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_end_time_str", new TableInfo.Column("state_end_time_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("state_is_strict", new TableInfo.Column("state_is_strict", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("action_id", new TableInfo.Column("action_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("action_name", new TableInfo.Column("action_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("action_desc", new TableInfo.Column("action_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("action_type", new TableInfo.Column("action_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("action_audio_url", new TableInfo.Column("action_audio_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("action_animation_url", new TableInfo.Column("action_animation_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyStateAction.put("action_route_url", new TableInfo.Column("action_route_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // delta_draw_num is the only NOT NULL column in this table besides the key.
        _columnsDaddyStateAction.put("delta_draw_num", new TableInfo.Column("delta_draw_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysDaddyStateAction = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesDaddyStateAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDaddyStateAction = new TableInfo("tb_daddy_state_action", _columnsDaddyStateAction, _foreignKeysDaddyStateAction, _indicesDaddyStateAction);
        final TableInfo _existingDaddyStateAction = TableInfo.read(_db, "tb_daddy_state_action");
        if (!_infoDaddyStateAction.equals(_existingDaddyStateAction)) {
          throw new IllegalStateException("Migration didn't properly handle tb_daddy_state_action(com.evmeria.android.ilisten.watch.db.entity.DaddyPetStateAction).\n"
                  + " Expected:\n" + _infoDaddyStateAction + "\n"
                  + " Found:\n" + _existingDaddyStateAction);
        }
        // Two columns for tb_daddy_loaded_state_id, both nullable.
        final HashMap<String, TableInfo.Column> _columnsDaddyLoadedStateId = new HashMap<String, TableInfo.Column>(2);
        // Primary-key position 1 with notNull false, matching the nullable key column.
        _columnsDaddyLoadedStateId.put("daddy_state_id", new TableInfo.Column("daddy_state_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDaddyLoadedStateId.put("load_timestamp", new TableInfo.Column("load_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysDaddyLoadedStateId = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesDaddyLoadedStateId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDaddyLoadedStateId = new TableInfo("tb_daddy_loaded_state_id", _columnsDaddyLoadedStateId, _foreignKeysDaddyLoadedStateId, _indicesDaddyLoadedStateId);
        final TableInfo _existingDaddyLoadedStateId = TableInfo.read(_db, "tb_daddy_loaded_state_id");
        if (!_infoDaddyLoadedStateId.equals(_existingDaddyLoadedStateId)) {
          throw new IllegalStateException("Migration didn't properly handle tb_daddy_loaded_state_id(com.evmeria.android.ilisten.watch.db.entity.DaddyPetLoadedStateId).\n"
                  + " Expected:\n" + _infoDaddyLoadedStateId + "\n"
                  + " Found:\n" + _existingDaddyLoadedStateId);
        }
      }
    }, "490a2f38c90bbb9fbbdf6d67597fbb53", "4ee31ca593209ca0a2e8b2e3af9a96d0");
    // The configuration must carry a Context, because the SupportSQLite builder below requires
    // one. A missing context fails here, before any file is opened.
    final Context context = configuration.context;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The file name comes from the configuration. Registering _openCallback as the callback routes
    // create, upgrade and open events through RoomOpenHelper into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(_openCallback).build();
    // Whatever helper factory the configuration carries builds the actual helper. This method
    // returns it without opening a connection.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the change tracker that notifies observers when the listed tables are written.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these fifteen names are observed, and they match the tables created in createAllTables.
    // A table missing from this list produces no change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_setting","tb_profile","tb_npc","tb_npc_episode","tb_cache","tb_story","tb_chapter","tb_goods","tb_story_record","tb_pull","tb_daddy_state_time","tb_scene","tb_rule","tb_daddy_state_action","tb_daddy_loaded_state_id");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless the configuration allows main-thread queries,
    // because deleting all rows and running VACUUM can block for a long time.
    super.assertNotMainThread();
    // Opens the file if needed, which can run the create or migration hooks of the delegate first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through AppDB rather than directly on _db, so the invalidation
      // tracker is synced and can notify observers of these tables once the transaction ends.
      super.beginTransaction();
      // No foreign keys link these tables, so the DELETE order does not matter. Each statement
      // empties one of the same fifteen tables.
      _db.execSQL("DELETE FROM `tb_setting`");
      _db.execSQL("DELETE FROM `tb_profile`");
      _db.execSQL("DELETE FROM `tb_npc`");
      _db.execSQL("DELETE FROM `tb_npc_episode`");
      _db.execSQL("DELETE FROM `tb_cache`");
      _db.execSQL("DELETE FROM `tb_story`");
      _db.execSQL("DELETE FROM `tb_chapter`");
      _db.execSQL("DELETE FROM `tb_goods`");
      _db.execSQL("DELETE FROM `tb_story_record`");
      _db.execSQL("DELETE FROM `tb_pull`");
      _db.execSQL("DELETE FROM `tb_daddy_state_time`");
      _db.execSQL("DELETE FROM `tb_scene`");
      _db.execSQL("DELETE FROM `tb_rule`");
      _db.execSQL("DELETE FROM `tb_daddy_state_action`");
      _db.execSQL("DELETE FROM `tb_daddy_loaded_state_id`");
      // Reached only if every DELETE succeeded. If any one throws, endTransaction in the finally
      // block rolls back all fifteen.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction never stays open after this method.
      super.endTransaction();
      // A FULL checkpoint copies what the write-ahead log holds into the main database file. The
      // returned cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction leaves it open and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that pages freed by the deletes are returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the SettingDaoImpl held in settingDao, typed as RuleDao. The unlocked null check skips
   * the lock once the field is set. The second check, inside synchronized(this), stops two threads
   * that both saw null from building two instances, so every caller gets the same object.
   */
  @Override
  public final RuleDao getDaddyStateActionDao() {
    if (settingDao != null) {
      return settingDao;
    } else {
      // Locks on this database object, the same monitor every DAO getter here uses. Creating one
      // DAO therefore briefly blocks first-time creation of the others.
      synchronized(this) {
        if(settingDao == null) {
          settingDao = new SettingDaoImpl(this);
        }
        return settingDao;
      }
    }
  }

  /**
   * Returns the ProfileDaoImpl held in profileDao, typed as ProfileDao, using the same check, lock
   * and check-again steps as the getter above.
   */
  @Override
  public final ProfileDao getStoryDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new ProfileDaoImpl(this);
        }
        return profileDao;
      }
    }
  }

  /**
   * Returns the NpcDaoImpl held in npcDao, typed as NpcDao. It is created once on first use and
   * then returned without locking.
   */
  @Override
  public final NpcDao getSceneDao() {
    if (npcDao != null) {
      return npcDao;
    } else {
      synchronized(this) {
        if(npcDao == null) {
          npcDao = new NpcDaoImpl(this);
        }
        return npcDao;
      }
    }
  }

  /**
   * Returns the NpcEpisodeDaoImpl held in npcEpisodeDao, typed as CacheDao. It follows the same
   * create-once pattern.
   */
  @Override
  public final CacheDao getCacheDao() {
    if (npcEpisodeDao != null) {
      return npcEpisodeDao;
    } else {
      synchronized(this) {
        if(npcEpisodeDao == null) {
          npcEpisodeDao = new NpcEpisodeDaoImpl(this);
        }
        return npcEpisodeDao;
      }
    }
  }

  /**
   * Returns the CacheDaoImpl held in cacheDao, typed as CacheDao2. It is built on the first call,
   * and every later call returns the same object.
   */
  @Override
  public final CacheDao2 getGoodsDao() {
    if (cacheDao != null) {
      return cacheDao;
    } else {
      synchronized(this) {
        if(cacheDao == null) {
          cacheDao = new CacheDaoImpl(this);
        }
        return cacheDao;
      }
    }
  }

  /**
   * Returns the StoryDaoImpl held in storyDao, typed as DaoProvider. It is created once under the
   * instance lock.
   */
  @Override
  public final DaoProvider getLoadedStateDao() {
    if (storyDao != null) {
      return storyDao;
    } else {
      synchronized(this) {
        if(storyDao == null) {
          storyDao = new StoryDaoImpl(this);
        }
        return storyDao;
      }
    }
  }

  /**
   * Returns the SceneDaoImpl held in sceneDao, typed as GoodsDao. It is created once under the
   * instance lock.
   */
  @Override
  public final GoodsDao getDaddyStateTimeDao() {
    if (sceneDao != null) {
      return sceneDao;
    } else {
      synchronized(this) {
        if(sceneDao == null) {
          sceneDao = new SceneDaoImpl(this);
        }
        return sceneDao;
      }
    }
  }

  /**
   * Returns the RuleDaoImpl held in ruleDao, typed as ChapterDao. It is created once under the
   * instance lock.
   */
  @Override
  public final ChapterDao getProfileDao() {
    if (ruleDao != null) {
      return ruleDao;
    } else {
      synchronized(this) {
        if(ruleDao == null) {
          ruleDao = new RuleDaoImpl(this);
        }
        return ruleDao;
      }
    }
  }

  /**
   * Returns the LoadedStateDaoImpl held in loadedStateDao, typed as LoadedStateDao. It is created
   * once under the instance lock.
   */
  @Override
  public final LoadedStateDao getPullDao() {
    if (loadedStateDao != null) {
      return loadedStateDao;
    } else {
      synchronized(this) {
        if(loadedStateDao == null) {
          loadedStateDao = new LoadedStateDaoImpl(this);
        }
        return loadedStateDao;
      }
    }
  }

  /**
   * Returns the DaddyStateDaoImpl held in daddyStateDao, typed as DaddyStateDao. The instance
   * built inside the lock is the one every later caller receives.
   */
  @Override
  public final DaddyStateDao getDaddyStateDao() {
    if (daddyStateDao != null) {
      return daddyStateDao;
    } else {
      synchronized(this) {
        if(daddyStateDao == null) {
          daddyStateDao = new DaddyStateDaoImpl(this);
        }
        return daddyStateDao;
      }
    }
  }
}
