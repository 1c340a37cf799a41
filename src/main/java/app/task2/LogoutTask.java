package app.task2;

import b1.Database;
import b1.SharedStatement;

import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.seldatra.android.common.util.CommonUtil;

import app.common.RestrictManager;

import f1.SqliteStatement;

import je.Intrinsics;

import app.database.ProfileDao;
import app.database.ProfileDaoImpl;
import app.database.RuleDao;
import app.database.SettingDaoImpl;
import app.database.StoryDaoImpl;

import app.model5.Setting;
import app.model5.UserProfile;

/**
 * Removes this member's local data on logout, step by step. Nothing is caught, so a failure in any
 * step skips all later ones.
 */
public final class LogoutTask implements Runnable {

    public final int memberId;

    @Override
    public final void run() {
        // Delete the stored profile of this member.
        ProfileDao storyDao = AppDbManager.getInstance().getStoryDao();
        // Only memberId is filled in; the other fields keep their defaults.
        UserProfile userProfile = new UserProfile();
        userProfile.memberId = this.memberId;
        ProfileDaoImpl profileDaoImpl = (ProfileDaoImpl) storyDao;
        Database profileDatabase = profileDaoImpl.database;
        profileDatabase.b();
        profileDatabase.c();
        try {
            ProfileDaoImpl.ProfileDeleteAdapter profileDeleteAdapter = profileDaoImpl.deleteAdapter;
            SqliteStatement statement = profileDeleteAdapter.a();
            // The statement is handed back in the finally even when the delete or g() throws.
            try {
                profileDeleteAdapter.d(statement, userProfile);
                statement.g();
            } finally {
                profileDeleteAdapter.c(statement);
            }
            // Reached only when the delete returns normally; f() below runs in every case.
            profileDatabase.i();
        } finally {
            profileDatabase.f();
        }
        // Delete the stored login user id.
        RuleDao daddyStateActionDao = AppDbManager.getInstance().getDaddyStateActionDao();
        Setting setting = new Setting();
        setting.key = "key_login_user_id";
        // value is left null; only the key is set.
        setting.value = null;
        SettingDaoImpl settingDaoImpl = (SettingDaoImpl) daddyStateActionDao;
        Database settingDatabase = settingDaoImpl.database;
        settingDatabase.b();
        settingDatabase.c();
        try {
            SettingDaoImpl.SettingDeleteAdapter settingDeleteAdapter = settingDaoImpl.deleteAdapter;
            SqliteStatement statement = settingDeleteAdapter.a();
            try {
                settingDeleteAdapter.d(statement, setting);
                statement.g();
            } finally {
                settingDeleteAdapter.c(statement);
            }
            settingDatabase.i();
        } finally {
            settingDatabase.f();
        }
        // The stored restrict config is removed before the restrict tables are cleared.
        AppDbManager.getInstance().getGoodsDao().deleteByKey("key_restrict_config");
        // Creates the instance when absent, so it is never null at the check below.
        if (RestrictManager.instance == null) {
            RestrictManager.instance = new RestrictManager();
        }
        Intrinsics.c(RestrictManager.instance);
        RestrictManager.clearRestrictTables();
        CommonUtil.reset();
        StoryDaoImpl storyDaoImpl = (StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao();
        Database storyDatabase = storyDaoImpl.database;
        storyDatabase.b();
        SharedStatement clearStatement = storyDaoImpl.clearStatement;
        // This statement is taken before c() and returned after f() in the same finally, unlike
        // the two deletes above.
        SqliteStatement clearSqlStatement = clearStatement.a();
        storyDatabase.c();
        try {
            clearSqlStatement.g();
            storyDatabase.i();
        } finally {
            storyDatabase.f();
            clearStatement.c(clearSqlStatement);
        }
    }

    public LogoutTask(int memberId) {
        this.memberId = memberId;
    }
}
