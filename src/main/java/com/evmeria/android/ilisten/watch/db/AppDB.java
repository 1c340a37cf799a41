/*
 * Declares the Room database as an abstract class. Room generates the getters' bodies, each
 * returning one DAO, and AppDbManager builds it and forwards its own getters here.
 */
package com.evmeria.android.ilisten.watch.db;

import androidx.room.RoomDatabase;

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

abstract class AppDB extends RoomDatabase {

    public abstract CacheDao getCacheDao();

    /**
     * Getter names and returned DAO types differ here and below, so go by the return type.
     */
    public abstract NpcDao getSceneDao();

    public abstract CacheDao2 getGoodsDao();

    public abstract LoadedStateDao getPullDao();

    public abstract DaddyStateDao getDaddyStateDao();

    public abstract ProfileDao getStoryDao();

    public abstract ChapterDao getProfileDao();

    public abstract GoodsDao getDaddyStateTimeDao();

    public abstract RuleDao getDaddyStateActionDao();

    public abstract DaoProvider getLoadedStateDao();
}
