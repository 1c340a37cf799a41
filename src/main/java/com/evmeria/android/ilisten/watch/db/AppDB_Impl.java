package com.evmeria.android.ilisten.watch.db;

import android.content.Context;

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
import app.database.SettingDao;
import app.database.SettingDaoImpl;
import app.database.StoryDaoImpl;

public final class AppDB_Impl extends AppDB {
  public volatile SettingDaoImpl settingDao;

  public volatile ProfileDaoImpl profileDao;

  public volatile NpcDaoImpl npcDao;

  public volatile NpcEpisodeDaoImpl npcEpisodeDao;

  public volatile CacheDaoImpl cacheDao;

  public volatile StoryDaoImpl storyDao;

  public volatile SceneDaoImpl sceneDao;

  public volatile RuleDaoImpl ruleDao;

  public volatile LoadedStateDaoImpl loadedStateDao;

  public volatile DaddyStateDaoImpl daddyStateDao;

  @Override
  public final e1.b_2 e(b1.a_2 configuration) {
    // The first string after the callback is the same identity hash that a() writes into
    // room_master_table, so the two literals change together.
    b1.h_2 _openCallback = new b1.h_2(configuration, new b1.h_2.a_2(10) {
      // Creates every table and index and stores the schema identity hash.
      @Override
      public final void a(f1.a_2 _db) {
        // Every table is created with IF NOT EXISTS, so running this over a file that already has
        // a table leaves that table and its rows as they are.
        _db.c("CREATE TABLE IF NOT EXISTS `tb_setting` (`_key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`_key`))");
        _db.c("CREATE TABLE IF NOT EXISTS `tb_profile` (`user_id` INTEGER NOT NULL, `user_nick` TEXT, `avatar` TEXT, `address` TEXT, `vip_valid_date` TEXT, `is_vip` INTEGER NOT NULL, `vip_status_desc` TEXT, `headwear` TEXT, `birthday` TEXT, `gender` INTEGER NOT NULL, `userStateName` TEXT, `userStateIcon` TEXT, PRIMARY KEY(`user_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `tb_npc` (`npc_id` INTEGER NOT NULL, `npc_name` TEXT, `npc_icon` TEXT, `npc_tags` TEXT, `total_score` INTEGER NOT NULL, `score` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`npc_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `tb_npc_episode` (`epsd_id` INTEGER NOT NULL, `npc_id` INTEGER NOT NULL, `full_name` TEXT, `short_name` TEXT, `total_score` INTEGER NOT NULL, `score` INTEGER NOT NULL, `_index` INTEGER NOT NULL, PRIMARY KEY(`epsd_id`))");
        // The index must stay after its table's CREATE. It covers npc_id and then _index, the
        // column order the schema check expects.
        _db.c("CREATE  INDEX `index_tb_npc_episode_npc_id__index` ON `tb_npc_episode` (`npc_id`, `_index`)");
        // _key is the only key, so each key holds a single value. created_at and updated_at are
        // NOT NULL integers and must be supplied on every insert.
        _db.c("CREATE TABLE IF NOT EXISTS `tb_cache` (`_key` TEXT NOT NULL, `value` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
        _db.c("CREATE TABLE IF NOT EXISTS `tb_story` (`id` INTEGER NOT NULL, `e_id` TEXT, `type` INTEGER NOT NULL, `name` TEXT, `intro` TEXT, `cover` TEXT, `author` TEXT, `age_tag` TEXT, `is_follow` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `tb_chapter` (`id` INTEGER NOT NULL, `story_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `e_id` TEXT, `name` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The index must stay after tb_chapter is created. Its name and column order are repeated
        // in the schema check.
        _db.c("CREATE  INDEX `index_tb_chapter_story_id_index` ON `tb_chapter` (`story_id`, `index`)");
        _db.c("CREATE TABLE IF NOT EXISTS `tb_goods` (`id` INTEGER NOT NULL, `obj_id` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `price` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is story_id alone, so the table keeps one record per story. A second record for
        // the same story conflicts with the existing row.
        _db.c("CREATE TABLE IF NOT EXISTS `tb_story_record` (`story_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `last_pos` INTEGER NOT NULL, `story_name` TEXT, `chapter_name` TEXT, `updated_at` INTEGER NOT NULL, `sync_at` INTEGER NOT NULL, PRIMARY KEY(`story_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `tb_pull` (`_id` INTEGER NOT NULL, `title` TEXT, `img` TEXT, `is_force` INTEGER NOT NULL, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `scheme` TEXT, `time` TEXT, `login` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // refreshTime is REAL NOT NULL, while states is nullable text.
        _db.c("CREATE TABLE IF NOT EXISTS `tb_daddy_state_time` (`daddyStateTimeId` INTEGER NOT NULL, `refreshTime` REAL NOT NULL, `states` TEXT, PRIMARY KEY(`daddyStateTimeId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `tb_scene` (`_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, PRIMARY KEY(`_id`))");
        // _id is an INTEGER PRIMARY KEY, so SQLite assigns it when null is inserted. AUTOINCREMENT
        // stops ids of deleted rows from being handed out again. rule_id is neither key nor
        // unique, so several rows may share one rule_id.
        _db.c("CREATE TABLE IF NOT EXISTS `tb_rule` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `rule_id` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `startTime` TEXT, `endTime` TEXT, `funs` TEXT, `sceneId` INTEGER NOT NULL, `rule_start_time` TEXT, `rule_end_time` TEXT)");
        // As in tb_rule, the key is assigned by SQLite and never reused. Only it and
        // delta_draw_num are NOT NULL, so every other state and action field may be null.
        _db.c("CREATE TABLE IF NOT EXISTS `tb_daddy_state_action` (`daddy_state_action_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `load_timestamp` INTEGER, `state_id` INTEGER, `state_name` TEXT, `state_desc` TEXT, `state_type` INTEGER, `state_audio_url` TEXT, `state_animation_url` TEXT, `state_start_time` INTEGER, `state_start_time_str` TEXT, `state_end_time` INTEGER, `state_end_time_str` TEXT, `state_is_strict` INTEGER, `action_id` INTEGER, `action_name` TEXT, `action_desc` TEXT, `action_type` INTEGER, `icon` TEXT, `action_audio_url` TEXT, `action_animation_url` TEXT, `action_route_url` TEXT, `delta_draw_num` INTEGER NOT NULL)");
        // daddy_state_id is an INTEGER PRIMARY KEY, so each state id has at most one row, and
        // inserting null gets a new id from SQLite.
        _db.c("CREATE TABLE IF NOT EXISTS `tb_daddy_loaded_state_id` (`daddy_state_id` INTEGER, `load_timestamp` INTEGER, PRIMARY KEY(`daddy_state_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table holds a single row under a fixed id. INSERT OR REPLACE lets a repeated
        // run overwrite that row instead of failing on the key. The hash written here must stay
        // identical to the first hash string passed after the callback. This table is not dropped
        // in b().
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '490a2f38c90bbb9fbbdf6d67597fbb53')");
      }

      // Drops every table.
      @Override
      public final void b(f1.a_2 _db) {
        // Every drop uses IF EXISTS, so a partly created schema can still be cleared. No foreign
        // keys are declared, so the order of the drops does not matter. SQLite removes each
        // table's indexes along with the table.
        _db.c("DROP TABLE IF EXISTS `tb_setting`");
        _db.c("DROP TABLE IF EXISTS `tb_profile`");
        _db.c("DROP TABLE IF EXISTS `tb_npc`");
        _db.c("DROP TABLE IF EXISTS `tb_npc_episode`");
        _db.c("DROP TABLE IF EXISTS `tb_cache`");
        _db.c("DROP TABLE IF EXISTS `tb_story`");
        _db.c("DROP TABLE IF EXISTS `tb_chapter`");
        _db.c("DROP TABLE IF EXISTS `tb_goods`");
        _db.c("DROP TABLE IF EXISTS `tb_story_record`");
        _db.c("DROP TABLE IF EXISTS `tb_pull`");
        _db.c("DROP TABLE IF EXISTS `tb_daddy_state_time`");
        _db.c("DROP TABLE IF EXISTS `tb_scene`");
        _db.c("DROP TABLE IF EXISTS `tb_rule`");
        _db.c("DROP TABLE IF EXISTS `tb_daddy_state_action`");
        _db.c("DROP TABLE IF EXISTS `tb_daddy_loaded_state_id`");
      }

      @Override
      public final void f(f1.a_2 _db) {
        d1.b_2.a(_db);
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public final void d(f1.a_2 _db) {
        // The database is stored in the field before g(_db) and the registered callbacks run, so
        // anything they reach through this instance already sees it.
        AppDB_Impl.this.a = _db;
        AppDB_Impl.this.g(_db);
        // g is null when no callbacks were registered. The size is read once before the loop, so
        // entries added during dispatch are not visited.
        if (AppDB_Impl.this.g != null) {
          for (int _i = 0, _size = AppDB_Impl.this.g.size(); _i < _size; _i++) {
            AppDB_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public final void c() {
        if (AppDB_Impl.this.g != null) {
          for (int _i = 0, _size = AppDB_Impl.this.g.size(); _i < _size; _i++) {
            AppDB_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void e() {
      }

      // Checks that each table in the database matches the expected schema.
      @Override
      public final void h(f1.a_2 _db) {
        // Each expected table description is built by hand and compared with the one read back
        // from _db, in the order the tables are created. The first mismatch throws
        // IllegalStateException, so the open fails and later tables are not checked. Every column
        // name, type, key marker, nullability flag and index here has to agree with the statements
        // in a(). Changing only one side makes every open of an existing database throw.
        final HashMap<String, d1.c_2.a_2> _columnsSetting = new HashMap<String, d1.c_2.a_2>(2);
        // The leading 1 appears only on columns that a() declares PRIMARY KEY, and 0 on the rest.
        // The final boolean follows NOT NULL in the create statement, so _key carries true and
        // value carries false.
        _columnsSetting.put("_key", new d1.c_2.a_2(1, "_key", "TEXT", true));
        _columnsSetting.put("value", new d1.c_2.a_2(0, "value", "TEXT", false));
        final HashSet _foreignKeysSetting = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesSetting = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoSetting = new d1.c_2("tb_setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        final d1.c_2 _existingSetting = d1.c_2.a(_db, "tb_setting");
        if (!_infoSetting.equals(_existingSetting)) {
          // The message names the table and its entity class and prints the expected description,
          // then the one found. That pair shows which column, flag or index a migration left
          // different.
          throw new IllegalStateException("Migration didn't properly handle tb_setting(com.evmeria.android.ilisten.watch.db.entity.Setting).\n"
                  + " Expected:\n" + _infoSetting + "\n"
                  + " Found:\n" + _existingSetting);
        }
        final HashMap<String, d1.c_2.a_2> _columnsProfile = new HashMap<String, d1.c_2.a_2>(12);
        _columnsProfile.put("user_id", new d1.c_2.a_2(1, "user_id", "INTEGER", true));
        _columnsProfile.put("user_nick", new d1.c_2.a_2(0, "user_nick", "TEXT", false));
        _columnsProfile.put("avatar", new d1.c_2.a_2(0, "avatar", "TEXT", false));
        _columnsProfile.put("address", new d1.c_2.a_2(0, "address", "TEXT", false));
        _columnsProfile.put("vip_valid_date", new d1.c_2.a_2(0, "vip_valid_date", "TEXT", false));
        _columnsProfile.put("is_vip", new d1.c_2.a_2(0, "is_vip", "INTEGER", true));
        _columnsProfile.put("vip_status_desc", new d1.c_2.a_2(0, "vip_status_desc", "TEXT", false));
        _columnsProfile.put("headwear", new d1.c_2.a_2(0, "headwear", "TEXT", false));
        _columnsProfile.put("birthday", new d1.c_2.a_2(0, "birthday", "TEXT", false));
        _columnsProfile.put("gender", new d1.c_2.a_2(0, "gender", "INTEGER", true));
        _columnsProfile.put("userStateName", new d1.c_2.a_2(0, "userStateName", "TEXT", false));
        _columnsProfile.put("userStateIcon", new d1.c_2.a_2(0, "userStateIcon", "TEXT", false));
        final HashSet _foreignKeysProfile = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesProfile = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoProfile = new d1.c_2("tb_profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final d1.c_2 _existingProfile = d1.c_2.a(_db, "tb_profile");
        if (!_infoProfile.equals(_existingProfile)) {
          throw new IllegalStateException("Migration didn't properly handle tb_profile(com.evmeria.android.ilisten.watch.db.entity.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        final HashMap<String, d1.c_2.a_2> _columnsNpc = new HashMap<String, d1.c_2.a_2>(7);
        _columnsNpc.put("npc_id", new d1.c_2.a_2(1, "npc_id", "INTEGER", true));
        _columnsNpc.put("npc_name", new d1.c_2.a_2(0, "npc_name", "TEXT", false));
        _columnsNpc.put("npc_icon", new d1.c_2.a_2(0, "npc_icon", "TEXT", false));
        _columnsNpc.put("npc_tags", new d1.c_2.a_2(0, "npc_tags", "TEXT", false));
        _columnsNpc.put("total_score", new d1.c_2.a_2(0, "total_score", "INTEGER", true));
        _columnsNpc.put("score", new d1.c_2.a_2(0, "score", "INTEGER", true));
        _columnsNpc.put("index", new d1.c_2.a_2(0, "index", "INTEGER", true));
        final HashSet _foreignKeysNpc = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesNpc = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoNpc = new d1.c_2("tb_npc", _columnsNpc, _foreignKeysNpc, _indicesNpc);
        final d1.c_2 _existingNpc = d1.c_2.a(_db, "tb_npc");
        if (!_infoNpc.equals(_existingNpc)) {
          throw new IllegalStateException("Migration didn't properly handle tb_npc(com.evmeria.android.ilisten.watch.db.entity.Npc).\n"
                  + " Expected:\n" + _infoNpc + "\n"
                  + " Found:\n" + _existingNpc);
        }
        final HashMap<String, d1.c_2.a_2> _columnsNpcEpisode = new HashMap<String, d1.c_2.a_2>(7);
        _columnsNpcEpisode.put("epsd_id", new d1.c_2.a_2(1, "epsd_id", "INTEGER", true));
        _columnsNpcEpisode.put("npc_id", new d1.c_2.a_2(0, "npc_id", "INTEGER", true));
        _columnsNpcEpisode.put("full_name", new d1.c_2.a_2(0, "full_name", "TEXT", false));
        _columnsNpcEpisode.put("short_name", new d1.c_2.a_2(0, "short_name", "TEXT", false));
        _columnsNpcEpisode.put("total_score", new d1.c_2.a_2(0, "total_score", "INTEGER", true));
        _columnsNpcEpisode.put("score", new d1.c_2.a_2(0, "score", "INTEGER", true));
        _columnsNpcEpisode.put("_index", new d1.c_2.a_2(0, "_index", "INTEGER", true));
        final HashSet _foreignKeysNpcEpisode = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesNpcEpisode = new HashSet<d1.c_2.d_2>(1);
        // The index name, its ordered column list (npc_id, then _index) and the non-unique flag
        // repeat the CREATE INDEX in a(). Renaming the index or reordering its columns on one side
        // only fails this check.
        _indicesNpcEpisode.add(new d1.c_2.d_2("index_tb_npc_episode_npc_id__index", Arrays.asList(new String[]{"npc_id", "_index"}), false));
        final d1.c_2 _infoNpcEpisode = new d1.c_2("tb_npc_episode", _columnsNpcEpisode, _foreignKeysNpcEpisode, _indicesNpcEpisode);
        final d1.c_2 _existingNpcEpisode = d1.c_2.a(_db, "tb_npc_episode");
        if (!_infoNpcEpisode.equals(_existingNpcEpisode)) {
          throw new IllegalStateException("Migration didn't properly handle tb_npc_episode(com.evmeria.android.ilisten.watch.db.entity.NpcEpisode).\n"
                  + " Expected:\n" + _infoNpcEpisode + "\n"
                  + " Found:\n" + _existingNpcEpisode);
        }
        final HashMap<String, d1.c_2.a_2> _columnsCache = new HashMap<String, d1.c_2.a_2>(4);
        _columnsCache.put("_key", new d1.c_2.a_2(1, "_key", "TEXT", true));
        _columnsCache.put("value", new d1.c_2.a_2(0, "value", "TEXT", false));
        _columnsCache.put("created_at", new d1.c_2.a_2(0, "created_at", "INTEGER", true));
        _columnsCache.put("updated_at", new d1.c_2.a_2(0, "updated_at", "INTEGER", true));
        final HashSet _foreignKeysCache = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesCache = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoCache = new d1.c_2("tb_cache", _columnsCache, _foreignKeysCache, _indicesCache);
        final d1.c_2 _existingCache = d1.c_2.a(_db, "tb_cache");
        if (!_infoCache.equals(_existingCache)) {
          throw new IllegalStateException("Migration didn't properly handle tb_cache(com.evmeria.android.ilisten.watch.db.entity.CacheEntity).\n"
                  + " Expected:\n" + _infoCache + "\n"
                  + " Found:\n" + _existingCache);
        }
        final HashMap<String, d1.c_2.a_2> _columnsStory = new HashMap<String, d1.c_2.a_2>(9);
        _columnsStory.put("id", new d1.c_2.a_2(1, "id", "INTEGER", true));
        _columnsStory.put("e_id", new d1.c_2.a_2(0, "e_id", "TEXT", false));
        _columnsStory.put("type", new d1.c_2.a_2(0, "type", "INTEGER", true));
        _columnsStory.put("name", new d1.c_2.a_2(0, "name", "TEXT", false));
        _columnsStory.put("intro", new d1.c_2.a_2(0, "intro", "TEXT", false));
        _columnsStory.put("cover", new d1.c_2.a_2(0, "cover", "TEXT", false));
        _columnsStory.put("author", new d1.c_2.a_2(0, "author", "TEXT", false));
        _columnsStory.put("age_tag", new d1.c_2.a_2(0, "age_tag", "TEXT", false));
        _columnsStory.put("is_follow", new d1.c_2.a_2(0, "is_follow", "INTEGER", true));
        final HashSet _foreignKeysStory = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesStory = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoStory = new d1.c_2("tb_story", _columnsStory, _foreignKeysStory, _indicesStory);
        final d1.c_2 _existingStory = d1.c_2.a(_db, "tb_story");
        if (!_infoStory.equals(_existingStory)) {
          throw new IllegalStateException("Migration didn't properly handle tb_story(com.evmeria.android.ilisten.watch.db.entity.Story).\n"
                  + " Expected:\n" + _infoStory + "\n"
                  + " Found:\n" + _existingStory);
        }
        final HashMap<String, d1.c_2.a_2> _columnsChapter = new HashMap<String, d1.c_2.a_2>(9);
        _columnsChapter.put("id", new d1.c_2.a_2(1, "id", "INTEGER", true));
        _columnsChapter.put("story_id", new d1.c_2.a_2(0, "story_id", "INTEGER", true));
        _columnsChapter.put("index", new d1.c_2.a_2(0, "index", "INTEGER", true));
        _columnsChapter.put("e_id", new d1.c_2.a_2(0, "e_id", "TEXT", false));
        _columnsChapter.put("name", new d1.c_2.a_2(0, "name", "TEXT", false));
        _columnsChapter.put("url", new d1.c_2.a_2(0, "url", "TEXT", false));
        _columnsChapter.put("duration", new d1.c_2.a_2(0, "duration", "INTEGER", true));
        _columnsChapter.put("size", new d1.c_2.a_2(0, "size", "INTEGER", true));
        _columnsChapter.put("is_free", new d1.c_2.a_2(0, "is_free", "INTEGER", true));
        final HashSet _foreignKeysChapter = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesChapter = new HashSet<d1.c_2.d_2>(1);
        // Same rule for the chapter index: its name, the ordered pair story_id and index, and the
        // non-unique flag follow the CREATE INDEX in a().
        _indicesChapter.add(new d1.c_2.d_2("index_tb_chapter_story_id_index", Arrays.asList(new String[]{"story_id", "index"}), false));
        final d1.c_2 _infoChapter = new d1.c_2("tb_chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final d1.c_2 _existingChapter = d1.c_2.a(_db, "tb_chapter");
        if (!_infoChapter.equals(_existingChapter)) {
          throw new IllegalStateException("Migration didn't properly handle tb_chapter(com.evmeria.android.ilisten.watch.db.entity.Chapter).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        final HashMap<String, d1.c_2.a_2> _columnsGoods = new HashMap<String, d1.c_2.a_2>(5);
        _columnsGoods.put("id", new d1.c_2.a_2(1, "id", "INTEGER", true));
        _columnsGoods.put("obj_id", new d1.c_2.a_2(0, "obj_id", "INTEGER", true));
        _columnsGoods.put("type", new d1.c_2.a_2(0, "type", "TEXT", false));
        _columnsGoods.put("name", new d1.c_2.a_2(0, "name", "TEXT", false));
        _columnsGoods.put("price", new d1.c_2.a_2(0, "price", "INTEGER", true));
        final HashSet _foreignKeysGoods = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesGoods = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoGoods = new d1.c_2("tb_goods", _columnsGoods, _foreignKeysGoods, _indicesGoods);
        final d1.c_2 _existingGoods = d1.c_2.a(_db, "tb_goods");
        if (!_infoGoods.equals(_existingGoods)) {
          throw new IllegalStateException("Migration didn't properly handle tb_goods(com.evmeria.android.ilisten.watch.db.entity.Goods).\n"
                  + " Expected:\n" + _infoGoods + "\n"
                  + " Found:\n" + _existingGoods);
        }
        final HashMap<String, d1.c_2.a_2> _columnsEldaZa = new HashMap<String, d1.c_2.a_2>(7);
        _columnsEldaZa.put("story_id", new d1.c_2.a_2(1, "story_id", "INTEGER", true));
        _columnsEldaZa.put("chapter_id", new d1.c_2.a_2(0, "chapter_id", "INTEGER", true));
        _columnsEldaZa.put("last_pos", new d1.c_2.a_2(0, "last_pos", "INTEGER", true));
        _columnsEldaZa.put("story_name", new d1.c_2.a_2(0, "story_name", "TEXT", false));
        _columnsEldaZa.put("chapter_name", new d1.c_2.a_2(0, "chapter_name", "TEXT", false));
        _columnsEldaZa.put("updated_at", new d1.c_2.a_2(0, "updated_at", "INTEGER", true));
        _columnsEldaZa.put("sync_at", new d1.c_2.a_2(0, "sync_at", "INTEGER", true));
        final HashSet _foreignKeysEldaZa = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesEldaZa = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoEldaZa = new d1.c_2("tb_story_record", _columnsEldaZa, _foreignKeysEldaZa, _indicesEldaZa);
        final d1.c_2 _existingEldaZa = d1.c_2.a(_db, "tb_story_record");
        if (!_infoEldaZa.equals(_existingEldaZa)) {
          throw new IllegalStateException("Migration didn't properly handle tb_story_record(com.evmeria.android.ilisten.watch.db.entity.EldaZa).\n"
                  + " Expected:\n" + _infoEldaZa + "\n"
                  + " Found:\n" + _existingEldaZa);
        }
        // Eleven columns are expected, and only _id is marked as the key. The flags for is_force,
        // start_at, end_at, login, vip and status are true because a() declares them NOT NULL.
        final HashMap<String, d1.c_2.a_2> _columnsPull = new HashMap<String, d1.c_2.a_2>(11);
        _columnsPull.put("_id", new d1.c_2.a_2(1, "_id", "INTEGER", true));
        _columnsPull.put("title", new d1.c_2.a_2(0, "title", "TEXT", false));
        _columnsPull.put("img", new d1.c_2.a_2(0, "img", "TEXT", false));
        _columnsPull.put("is_force", new d1.c_2.a_2(0, "is_force", "INTEGER", true));
        _columnsPull.put("start_at", new d1.c_2.a_2(0, "start_at", "INTEGER", true));
        _columnsPull.put("end_at", new d1.c_2.a_2(0, "end_at", "INTEGER", true));
        _columnsPull.put("scheme", new d1.c_2.a_2(0, "scheme", "TEXT", false));
        _columnsPull.put("time", new d1.c_2.a_2(0, "time", "TEXT", false));
        _columnsPull.put("login", new d1.c_2.a_2(0, "login", "INTEGER", true));
        _columnsPull.put("vip", new d1.c_2.a_2(0, "vip", "INTEGER", true));
        _columnsPull.put("status", new d1.c_2.a_2(0, "status", "INTEGER", true));
        final HashSet _foreignKeysPull = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesPull = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoPull = new d1.c_2("tb_pull", _columnsPull, _foreignKeysPull, _indicesPull);
        final d1.c_2 _existingPull = d1.c_2.a(_db, "tb_pull");
        if (!_infoPull.equals(_existingPull)) {
          throw new IllegalStateException("Migration didn't properly handle tb_pull(com.evmeria.android.ilisten.watch.db.entity.Pull).\n"
                  + " Expected:\n" + _infoPull + "\n"
                  + " Found:\n" + _existingPull);
        }
        final HashMap<String, d1.c_2.a_2> _columnsDaddyStateTime = new HashMap<String, d1.c_2.a_2>(3);
        _columnsDaddyStateTime.put("daddyStateTimeId", new d1.c_2.a_2(1, "daddyStateTimeId", "INTEGER", true));
        // refreshTime is the only REAL column in the schema, so its expected type is REAL here
        // rather than INTEGER.
        _columnsDaddyStateTime.put("refreshTime", new d1.c_2.a_2(0, "refreshTime", "REAL", true));
        _columnsDaddyStateTime.put("states", new d1.c_2.a_2(0, "states", "TEXT", false));
        final HashSet _foreignKeysDaddyStateTime = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesDaddyStateTime = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoDaddyStateTime = new d1.c_2("tb_daddy_state_time", _columnsDaddyStateTime, _foreignKeysDaddyStateTime, _indicesDaddyStateTime);
        final d1.c_2 _existingDaddyStateTime = d1.c_2.a(_db, "tb_daddy_state_time");
        if (!_infoDaddyStateTime.equals(_existingDaddyStateTime)) {
          throw new IllegalStateException("Migration didn't properly handle tb_daddy_state_time(com.evmeria.android.ilisten.watch.db.entity.DaddyStateTime).\n"
                  + " Expected:\n" + _infoDaddyStateTime + "\n"
                  + " Found:\n" + _existingDaddyStateTime);
        }
        final HashMap<String, d1.c_2.a_2> _columnsScene = new HashMap<String, d1.c_2.a_2>(4);
        _columnsScene.put("_id", new d1.c_2.a_2(1, "_id", "INTEGER", true));
        _columnsScene.put("type", new d1.c_2.a_2(0, "type", "INTEGER", true));
        _columnsScene.put("title", new d1.c_2.a_2(0, "title", "TEXT", false));
        _columnsScene.put("desc", new d1.c_2.a_2(0, "desc", "TEXT", false));
        final HashSet _foreignKeysScene = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesScene = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoScene = new d1.c_2("tb_scene", _columnsScene, _foreignKeysScene, _indicesScene);
        final d1.c_2 _existingScene = d1.c_2.a(_db, "tb_scene");
        if (!_infoScene.equals(_existingScene)) {
          throw new IllegalStateException("Migration didn't properly handle tb_scene(com.evmeria.android.ilisten.watch.db.entity.Scene).\n"
                  + " Expected:\n" + _infoScene + "\n"
                  + " Found:\n" + _existingScene);
        }
        final HashMap<String, d1.c_2.a_2> _columnsRule = new HashMap<String, d1.c_2.a_2>(10);
        // This _id is declared PRIMARY KEY AUTOINCREMENT without NOT NULL, so its flag is false.
        // tb_daddy_state_action adds NOT NULL to its key and carries true. Each flag must follow
        // its own create statement, not the other one.
        _columnsRule.put("_id", new d1.c_2.a_2(1, "_id", "INTEGER", false));
        _columnsRule.put("rule_id", new d1.c_2.a_2(0, "rule_id", "INTEGER", true));
        _columnsRule.put("title", new d1.c_2.a_2(0, "title", "TEXT", false));
        _columnsRule.put("desc", new d1.c_2.a_2(0, "desc", "TEXT", false));
        _columnsRule.put("startTime", new d1.c_2.a_2(0, "startTime", "TEXT", false));
        _columnsRule.put("endTime", new d1.c_2.a_2(0, "endTime", "TEXT", false));
        _columnsRule.put("funs", new d1.c_2.a_2(0, "funs", "TEXT", false));
        _columnsRule.put("sceneId", new d1.c_2.a_2(0, "sceneId", "INTEGER", true));
        _columnsRule.put("rule_start_time", new d1.c_2.a_2(0, "rule_start_time", "TEXT", false));
        _columnsRule.put("rule_end_time", new d1.c_2.a_2(0, "rule_end_time", "TEXT", false));
        final HashSet _foreignKeysRule = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesRule = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoRule = new d1.c_2("tb_rule", _columnsRule, _foreignKeysRule, _indicesRule);
        final d1.c_2 _existingRule = d1.c_2.a(_db, "tb_rule");
        if (!_infoRule.equals(_existingRule)) {
          throw new IllegalStateException("Migration didn't properly handle tb_rule(com.evmeria.android.ilisten.watch.db.entity.Rule).\n"
                  + " Expected:\n" + _infoRule + "\n"
                  + " Found:\n" + _existingRule);
        }
        // Twenty-two columns are expected. Only daddy_state_action_id and delta_draw_num are
        // flagged NOT NULL; the rest must stay nullable here as they are in a().
        final HashMap<String, d1.c_2.a_2> _columnsDaddyStateAction = new HashMap<String, d1.c_2.a_2>(22);
        _columnsDaddyStateAction.put("daddy_state_action_id", new d1.c_2.a_2(1, "daddy_state_action_id", "INTEGER", true));
        _columnsDaddyStateAction.put("load_timestamp", new d1.c_2.a_2(0, "load_timestamp", "INTEGER", false));
        _columnsDaddyStateAction.put("state_id", new d1.c_2.a_2(0, "state_id", "INTEGER", false));
        _columnsDaddyStateAction.put("state_name", new d1.c_2.a_2(0, "state_name", "TEXT", false));
        _columnsDaddyStateAction.put("state_desc", new d1.c_2.a_2(0, "state_desc", "TEXT", false));
        _columnsDaddyStateAction.put("state_type", new d1.c_2.a_2(0, "state_type", "INTEGER", false));
        _columnsDaddyStateAction.put("state_audio_url", new d1.c_2.a_2(0, "state_audio_url", "TEXT", false));
        _columnsDaddyStateAction.put("state_animation_url", new d1.c_2.a_2(0, "state_animation_url", "TEXT", false));
        _columnsDaddyStateAction.put("state_start_time", new d1.c_2.a_2(0, "state_start_time", "INTEGER", false));
        _columnsDaddyStateAction.put("state_start_time_str", new d1.c_2.a_2(0, "state_start_time_str", "TEXT", false));
        _columnsDaddyStateAction.put("state_end_time", new d1.c_2.a_2(0, "state_end_time", "INTEGER", false));
        _columnsDaddyStateAction.put("state_end_time_str", new d1.c_2.a_2(0, "state_end_time_str", "TEXT", false));
        _columnsDaddyStateAction.put("state_is_strict", new d1.c_2.a_2(0, "state_is_strict", "INTEGER", false));
        _columnsDaddyStateAction.put("action_id", new d1.c_2.a_2(0, "action_id", "INTEGER", false));
        _columnsDaddyStateAction.put("action_name", new d1.c_2.a_2(0, "action_name", "TEXT", false));
        _columnsDaddyStateAction.put("action_desc", new d1.c_2.a_2(0, "action_desc", "TEXT", false));
        _columnsDaddyStateAction.put("action_type", new d1.c_2.a_2(0, "action_type", "INTEGER", false));
        _columnsDaddyStateAction.put("icon", new d1.c_2.a_2(0, "icon", "TEXT", false));
        _columnsDaddyStateAction.put("action_audio_url", new d1.c_2.a_2(0, "action_audio_url", "TEXT", false));
        _columnsDaddyStateAction.put("action_animation_url", new d1.c_2.a_2(0, "action_animation_url", "TEXT", false));
        _columnsDaddyStateAction.put("action_route_url", new d1.c_2.a_2(0, "action_route_url", "TEXT", false));
        _columnsDaddyStateAction.put("delta_draw_num", new d1.c_2.a_2(0, "delta_draw_num", "INTEGER", true));
        final HashSet _foreignKeysDaddyStateAction = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesDaddyStateAction = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoDaddyStateAction = new d1.c_2("tb_daddy_state_action", _columnsDaddyStateAction, _foreignKeysDaddyStateAction, _indicesDaddyStateAction);
        final d1.c_2 _existingDaddyStateAction = d1.c_2.a(_db, "tb_daddy_state_action");
        if (!_infoDaddyStateAction.equals(_existingDaddyStateAction)) {
          throw new IllegalStateException("Migration didn't properly handle tb_daddy_state_action(com.evmeria.android.ilisten.watch.db.entity.DaddyPetStateAction).\n"
                  + " Expected:\n" + _infoDaddyStateAction + "\n"
                  + " Found:\n" + _existingDaddyStateAction);
        }
        final HashMap<String, d1.c_2.a_2> _columnsDaddyLoadedStateId = new HashMap<String, d1.c_2.a_2>(2);
        // daddy_state_id is the key but is declared without NOT NULL in a(), hence false.
        // load_timestamp is nullable too.
        _columnsDaddyLoadedStateId.put("daddy_state_id", new d1.c_2.a_2(1, "daddy_state_id", "INTEGER", false));
        _columnsDaddyLoadedStateId.put("load_timestamp", new d1.c_2.a_2(0, "load_timestamp", "INTEGER", false));
        final HashSet _foreignKeysDaddyLoadedStateId = new HashSet(0);
        final HashSet<d1.c_2.d_2> _indicesDaddyLoadedStateId = new HashSet<d1.c_2.d_2>(0);
        final d1.c_2 _infoDaddyLoadedStateId = new d1.c_2("tb_daddy_loaded_state_id", _columnsDaddyLoadedStateId, _foreignKeysDaddyLoadedStateId, _indicesDaddyLoadedStateId);
        final d1.c_2 _existingDaddyLoadedStateId = d1.c_2.a(_db, "tb_daddy_loaded_state_id");
        if (!_infoDaddyLoadedStateId.equals(_existingDaddyLoadedStateId)) {
          throw new IllegalStateException("Migration didn't properly handle tb_daddy_loaded_state_id(com.evmeria.android.ilisten.watch.db.entity.DaddyPetLoadedStateId).\n"
                  + " Expected:\n" + _infoDaddyLoadedStateId + "\n"
                  + " Found:\n" + _existingDaddyLoadedStateId);
        }
      }
    }, "490a2f38c90bbb9fbbdf6d67597fbb53", "4ee31ca593209ca0a2e8b2e3af9a96d0");
    final Context context = configuration.b;
    // A null context fails here with IllegalArgumentException, before any helper is built from the
    // configuration.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final e1.b_2.b_3 _sqliteConfig = new e1.b_2.b_3(context, configuration.c, _openCallback, false);
    final e1.b_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final b1.f_2 d() {
    // Both maps are empty because the schema defines no shadow or view tables. The name list
    // repeats the fifteen tables created in a() and dropped in b(). Keep all three in step when a
    // table is added or removed. room_master_table is not part of the list.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new b1.f_2(this, _shadowTablesMap, _viewTables, "tb_setting","tb_profile","tb_npc","tb_npc_episode","tb_cache","tb_story","tb_chapter","tb_goods","tb_story_record","tb_pull","tb_daddy_state_time","tb_scene","tb_rule","tb_daddy_state_action","tb_daddy_loaded_state_id");
  }

  @Override
  public final SettingDao getSettingDao() {
    // The first read is outside the lock, so once the DAO exists, calls skip synchronization. The
    // field is volatile, so a thread that sees it non-null also sees a fully constructed object.
    // The second check inside synchronized(this) keeps two racing threads from each creating an
    // instance. Every getter below follows the same pattern, and all of them lock on this database
    // object.
    if (settingDao != null) {
      return settingDao;
    } else {
      synchronized(this) {
        if(settingDao == null) {
          settingDao = new SettingDaoImpl(this);
        }
        return settingDao;
      }
    }
  }

  @Override
  public final ProfileDao getProfileDao() {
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

  @Override
  public final ChapterDao getStoryDao() {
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

  @Override
  public final RuleDao getDaddyStateActionDao() {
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

  @Override
  public final DaoProvider getLoadedStateDao() {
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
