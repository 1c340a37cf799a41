/*
 * Clears one member's local data when run, on whatever thread executes it. It deletes that
 * member's profile row and the setting that holds the login user id, drops a cached restrict
 * config, clears the restrict tables, resets common state, and empties the story records. The
 * three statements run directly here each use their own transaction, so if a later step throws,
 * the deletes before it stay committed.
 */
package app.task2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.seldatra.android.common.util.CommonUtil;

import app.common.RestrictManager;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import app.database.ProfileDao;
import app.database.ProfileDaoImpl;
import app.database.ProfileDeleteAdapter;
import app.database.RuleDao;
import app.database.SettingDaoImpl;
import app.database.StoryDaoImpl;

import app.model5.Setting;
import app.model5.UserProfile;

public final class LogoutTask implements Runnable {

    /**
     * Member whose profile is deleted; the other steps do not depend on it.
     */
    public final int memberId;

    @Override
    public final void run() {
        // Delete the stored profile of this member.
        ProfileDao storyDao = AppDbManager.getInstance().getStoryDao();
        // Only memberId is filled in; the delete adapter's bind decides which fields the statement
        // matches on.
        UserProfile userProfile = new UserProfile();
        userProfile.memberId = this.memberId;
        // The cast assumes the DAO from AppDbManager is this concrete class and throws
        // ClassCastException otherwise.
        ProfileDaoImpl profileDaoImpl = (ProfileDaoImpl) storyDao;
        RoomDatabase profileDatabase = profileDaoImpl.database;
        // Room's check fails here if this thread is already inside a suspending transaction,
        // before a blocking transaction is opened.
        profileDatabase.assertNotSuspendingTransaction();
        profileDatabase.beginTransaction();
        try {
            ProfileDeleteAdapter profileDeleteAdapter = profileDaoImpl.deleteAdapter;
            // The adapter hands out a shared statement, so the finally block below must give it
            // back even when the delete throws.
            SupportSQLiteStatement statement = profileDeleteAdapter.acquire();
            try {
                profileDeleteAdapter.bind(statement, userProfile);
                statement.executeUpdateDelete();
            } finally {
                profileDeleteAdapter.release(statement);
            }
            // Without this mark, endTransaction rolls the delete back.
            profileDatabase.setTransactionSuccessful();
        } finally {
            profileDatabase.endTransaction();
        }
        // Delete the stored login user id.
        RuleDao daddyStateActionDao = AppDbManager.getInstance().getDaddyStateActionDao();
        Setting setting = new Setting();
        setting.key = "key_login_user_id";
        // The value stays null because this object is only passed to the delete adapter.
        setting.value = null;
        SettingDaoImpl settingDaoImpl = (SettingDaoImpl) daddyStateActionDao;
        RoomDatabase settingDatabase = settingDaoImpl.database;
        settingDatabase.assertNotSuspendingTransaction();
        settingDatabase.beginTransaction();
        try {
            SettingDaoImpl.SettingDeleteAdapter settingDeleteAdapter = settingDaoImpl.deleteAdapter;
            SupportSQLiteStatement statement = settingDeleteAdapter.acquire();
            try {
                settingDeleteAdapter.bind(statement, setting);
                statement.executeUpdateDelete();
            } finally {
                settingDeleteAdapter.release(statement);
            }
            settingDatabase.setTransactionSuccessful();
        } finally {
            settingDatabase.endTransaction();
        }
        // Removes the cached restrict config stored under this key.
        AppDbManager.getInstance().getGoodsDao().deleteCache("key_restrict_config");
        // Creates the singleton if it is missing; checkNotNull then throws if the field is still
        // null.
        if (RestrictManager.instance == null) {
            RestrictManager.instance = new RestrictManager();
        }
        Intrinsics.checkNotNull(RestrictManager.instance);
        // Called statically, so the instance ensured above is not passed to it.
        RestrictManager.clearRestrictTables();
        CommonUtil.reset();
        StoryDaoImpl storyDaoImpl = (StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao();
        RoomDatabase storyDatabase = storyDaoImpl.database;
        storyDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement clearStatement = storyDaoImpl.__preparedStmtOfClearStoryRecords;
        // The statement is acquired before the transaction starts and released in the finally
        // block after endTransaction, so it goes back whether the clear commits or not.
        SupportSQLiteStatement clearSqlStatement = clearStatement.acquire();
        storyDatabase.beginTransaction();
        try {
            // No arguments are bound; the prepared statement runs as it is.
            clearSqlStatement.executeUpdateDelete();
            storyDatabase.setTransactionSuccessful();
        } finally {
            storyDatabase.endTransaction();
            clearStatement.release(clearSqlStatement);
        }
    }

    public LogoutTask(int memberId) {
        this.memberId = memberId;
    }
}
