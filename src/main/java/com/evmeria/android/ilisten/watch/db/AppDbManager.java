/*
 * Builds the app's single Room database in the file seldatra.db, registers nine migrations that
 * carry an older file up through version 10, and exposes its DAOs through delegating getters.
 * getInstance creates the manager lazily from the application held by AppGlobals, so every caller
 * shares one AppDB. Several getters are aliases: pairs of differently named methods return the
 * same DAO from the same database call.
 */
package com.evmeria.android.ilisten.watch.db;

import android.app.Application;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.AppGlobals;
import app.database.CacheDao;
import app.database.CacheDao2;
import app.database.ChapterDao;
import app.database.DaddyStateDao;
import app.database.DaoProvider;
import app.database.GoodsDao;
import app.database.LoadedStateDao;
import app.database.NpcDao;
import app.database.ProfileDao;
import app.database.RuleDao;

public final class AppDbManager {
    /**
     * Set by getInstance, and instance() is just another route to it.
     */
    public static AppDbManager instance;

    /**
     * Built once in the constructor. Every DAO getter goes through it, so all DAOs share this one
     * database.
     */
    public final AppDB database;

    public AppDbManager(Application application) {
        String dbName = "seldatra.db";
        if (TextUtils.isEmpty(dbName)) {

        }
        // The builder only configures. The file is opened and migrations run when a DAO first
        // touches the database, not in this constructor.
        RoomDatabase.Builder<AppDB> builder = Room.databaseBuilder(application, AppDB.class, dbName);
        // Room chains these steps by their start and end versions, so a file at version 4 runs
        // 4→5, then 5→6, and so on up to 9→10 in order. No fallback is set, so a gap in the chain
        // makes opening an old file throw instead of wiping it.
        builder.addMigrations(migration1To2);
        builder.addMigrations(migration2To3);
        builder.addMigrations(migration3To4);
        builder.addMigrations(migration4To5);
        builder.addMigrations(migration5To6);
        builder.addMigrations(migration6To7); // 6-7
        builder.addMigrations(migration7To8);
        builder.addMigrations(migration8To9);
        builder.addMigrations(migration9To10);
        database = builder.build();
    }

    /**
     * Synchronized so that two threads calling this first can't each build a database, and both
     * get the same instance.
     */
    public static synchronized AppDbManager getInstance() {
        if (instance == null) {
            instance = new AppDbManager(AppGlobals.getApplication());
        }
        return instance;
    }

    public final CacheDao getCacheDao() {
        return database.getCacheDao();
    }

    public final NpcDao getSceneDao() {
        return database.getSceneDao();
    }

    public final CacheDao2 getGoodsDao() {
        return database.getGoodsDao();
    }

    public final LoadedStateDao getPullDao() {
        return database.getPullDao();
    }

    public final DaddyStateDao getDaddyStateDao() {
        return database.getDaddyStateDao();
    }

    /** The pet's code reaches the single manager and its two tables under these names. */
    public static AppDbManager instance() {
        return getInstance();
    }

    /**
     * Same DAO as getDaddyStateDao, from the same database call.
     */
    public final DaddyStateDao getDaddetyPetStateActionDAO() {
        return database.getDaddyStateDao();
    }

    /**
     * Same DAO as getPullDao.
     */
    public final LoadedStateDao getDaddetyPetLoadedStateIdDAO() {
        return database.getPullDao();
    }

    public final ProfileDao getStoryDao() {
        return database.getStoryDao();
    }

    public final ChapterDao getProfileDao() {
        return database.getProfileDao();
    }

    public final GoodsDao getDaddyStateTimeDao() {
        return database.getDaddyStateTimeDao();
    }

    public final RuleDao getDaddyStateActionDao() {
        return database.getDaddyStateActionDao();
    }

    /** The key-value settings DAO (tb_setting) under the name the search words loader uses. */
    public final RuleDao getSettingDao() {
        // Returns the same RuleDao as getDaddyStateActionDao.
        return database.getDaddyStateActionDao();
    }

    public final DaoProvider getLoadedStateDao() {
        return database.getLoadedStateDao();
    }

    /** The story DAO under the name the play-history loader uses. */
    public final DaoProvider getStateDao() {
        // Returns the same DaoProvider as getLoadedStateDao.
        return database.getLoadedStateDao();
    }

    /**
     * Each CREATE here uses IF NOT EXISTS, so any table a version-1 file already has is kept and
     * only missing ones are made.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_story` (`id` INTEGER NOT NULL, `e_id` TEXT, `type` INTEGER NOT NULL, `name` TEXT, `intro` TEXT, `cover` TEXT, `author` TEXT, `age_tag` TEXT, `is_follow` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_chapter` (`id` INTEGER NOT NULL, `story_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `e_id` TEXT, `name` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // A composite index on story_id and then index, so lookups of a story's chapters, or
            // of one position within a story, can use it.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_chapter_story_id_index` ON `tb_chapter` (`story_id`, `index`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_goods` (`id` INTEGER NOT NULL, `obj_id` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `price` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_story_record` (`story_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `last_pos` INTEGER NOT NULL, `story_name` TEXT, `chapter_name` TEXT, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`story_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_cache` (`_key` TEXT NOT NULL, `value` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_pull` (`_id` INTEGER NOT NULL, `title` TEXT, `img` TEXT, `is_force` INTEGER NOT NULL, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `scheme` TEXT, `time` TEXT, `login` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`_id`))");

            // Column names here mix camelCase and snake_case, and they must match the entity
            // fields exactly or Room's schema check fails when the database opens.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_daddy_state` (`daddy_state_id` INTEGER NOT NULL, `animState` TEXT, `animPlay` TEXT, `animAfterState` TEXT, `animAfterPlay` TEXT, `soundsState` TEXT, `soundsPlay` TEXT, `soundsAfterState` TEXT, `soundsAfterPlay` TEXT, `image` TEXT, PRIMARY KEY(`daddy_state_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_daddy_state_time` (`daddyStateTimeId` INTEGER NOT NULL, `refreshTime` REAL NOT NULL, `states` TEXT, PRIMARY KEY(`daddyStateTimeId`))");
        }
    };

    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_scene` (`_id` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
            // _id is AUTOINCREMENT, so SQLite assigns ids to new rows and never reuses a deleted
            // row's id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_rule` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `rule_id` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `startTime` TEXT, `endTime` TEXT, `funs` TEXT, `sceneId` INTEGER NOT NULL, `rule_start_time` TEXT, `rule_end_time` TEXT)");
        }
    };

    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // SQLite refuses ADD COLUMN NOT NULL without a default, and DEFAULT 0 fills every
            // existing record row with 0.
            database.execSQL("ALTER TABLE tb_story_record ADD COLUMN \"sync_at\" INTEGER NOT NULL DEFAULT 0 ");
        }
    };

    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // A nullable TEXT column needs no default, and rows already present read null for it.
            database.execSQL("ALTER TABLE tb_profile ADD COLUMN \"vip_status_desc\" TEXT ");
        }
    };

    public static final Migration migration5To6 = new Migration(5,6) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tb_profile ADD COLUMN \"headwear\" TEXT");
            database.execSQL("ALTER TABLE tb_profile ADD COLUMN \"birthday\" TEXT");
            // gender is NOT NULL, so it needs DEFAULT 0 like sync_at. The other four columns are
            // nullable.
            database.execSQL("ALTER TABLE tb_profile ADD COLUMN \"gender\" INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tb_profile ADD COLUMN \"userStateName\" TEXT");
            database.execSQL("ALTER TABLE tb_profile ADD COLUMN \"userStateIcon\" TEXT");
        }
    };

    public static final Migration migration6To7 = new Migration(6,7) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // Only delta_draw_num and the autoincrement key are NOT NULL, and every other action
            // column accepts null.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_daddy_state_action` (`daddy_state_action_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `load_timestamp` INTEGER, `state_id` INTEGER, `state_name` TEXT, `state_desc` TEXT, `state_type` INTEGER, `state_audio_url` TEXT, `state_animation_url` TEXT, `state_start_time` INTEGER, `state_start_time_str` TEXT, `state_end_time` INTEGER, `state_end_time_str` TEXT, `state_is_strict` INTEGER, `action_id` INTEGER, `action_name` TEXT, `action_desc` TEXT, `action_type` INTEGER, `icon` TEXT, `action_audio_url` TEXT, `action_animation_url` TEXT, `action_route_url` TEXT, `delta_draw_num` INTEGER NOT NULL)");
            // daddy_state_id is a nullable INTEGER primary key. In SQLite a lone INTEGER PRIMARY
            // KEY aliases the rowid, so inserting null assigns a new id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_daddy_loaded_state_id` (`daddy_state_id` INTEGER, `load_timestamp` INTEGER, PRIMARY KEY(`daddy_state_id`))");
        }
    };
    /**
     * Kept even though it changes nothing, because it is the only link from 7 to 8, which lets
     * version-7 files still reach 9 and 10.
     */
    public static final Migration migration7To8 = new Migration(7,8) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // No schema changes in this step.
        }
    };
    public static final Migration migration8To9 = new Migration(8,9) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // IF EXISTS makes both drops do nothing when the tables are absent.
            database.execSQL("DROP TABLE IF EXISTS `tb_page_sliding_exposure_trace`");
            database.execSQL("DROP TABLE IF EXISTS `tb_homepage_sliding_exposure_trace`");
        }
    };
    public static final  Migration migration9To10 = new Migration(9,10) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // Repeats the 8→9 drops, and IF EXISTS makes them do nothing when that step already
            // removed the tables.
            db.execSQL("DROP TABLE IF EXISTS `tb_page_sliding_exposure_trace`");
            db.execSQL("DROP TABLE IF EXISTS `tb_homepage_sliding_exposure_trace`");
        }
    };
}
