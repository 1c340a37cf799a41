package app.task2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity;
import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.evmeria.android.ilisten.watch.initializer.CollectInitializer;
import com.evmeria.android.ilisten.watch.pay.PatriarchConsentActivity;

import java.io.File;

import adventure.level.ProgressUpdateCoroutine;
import app.audio.FileCache;
import app.database.RuleDao;
import app.model5.Setting;
import app.model5.UserProfile;
import app.plaza.GifDialogFragment;

/**
 * Runs one of several unrelated pieces of work chosen by taskType on target, like SwitchTask. A
 * taskType without a case here does nothing.
 */
public final class BackgroundTask implements Runnable {

    public final int taskType;
    public final Object target;

    public BackgroundTask(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                restoreSession((UserSession) target);
                return;
            case 5: {
                // One tick a second: the elapsed time moves on by a second, at most to startTime,
                // and the progress bar is redrawn on the main thread.
                GamePlayActivity activity = (GamePlayActivity) target;
                activity.lastTime = Math.min(activity.lastTime + 1000L, activity.startTime);
                kotlinx.coroutines.BuildersKt.launch(
                        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()),
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new ProgressUpdateCoroutine(activity, null));
                return;
            }
            case 10:
                CollectInitializer.preInitUmeng();
                return;
            case 13:
                ((PatriarchConsentActivity) target).finish();
                return;
            case 16:
                ((GifDialogFragment) target).dismissAllowingStateLoss();
                return;
            case 28:
                fillFileCache((FileCache) target);
                return;
            default:
                return;
        }
    }

    /**
     * Takes the signed-in user back from the database: the stored login user id and its profile
     * row. Without either, nobody is signed in.
     */
    private static void restoreSession(UserSession session) {
        RuleDao settings = AppDbManager.getInstance().getDaddyStateActionDao();
        Setting setting = settings.findSetting("key_login_user_id");
        if (setting == null || setting.value == null) {
            return;
        }
        int memberId;
        try {
            memberId = Integer.parseInt(setting.value);
        } catch (NumberFormatException e) {
            return;
        }
        RoomDatabase database = AppDbManager.getInstance().database;
        UserProfile profile = null;
        try (Cursor cursor = database.query("SELECT * FROM tb_profile WHERE user_id = ?", new Object[]{memberId})) {
            if (cursor.moveToFirst()) {
                profile = new UserProfile();
                profile.memberId = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
                profile.nickname = cursor.getString(cursor.getColumnIndexOrThrow("user_nick"));
                profile.avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
                profile.address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                profile.vipValidDate = cursor.getString(cursor.getColumnIndexOrThrow("vip_valid_date"));
                profile.isVip = cursor.getInt(cursor.getColumnIndexOrThrow("is_vip"));
                profile.vipStatusDesc = cursor.getString(cursor.getColumnIndexOrThrow("vip_status_desc"));
                profile.headwear = cursor.getString(cursor.getColumnIndexOrThrow("headwear"));
                profile.birthday = cursor.getString(cursor.getColumnIndexOrThrow("birthday"));
                profile.gender = cursor.getInt(cursor.getColumnIndexOrThrow("gender"));
                profile.playStateName = cursor.getString(cursor.getColumnIndexOrThrow("userStateName"));
                profile.playStateIcon = cursor.getString(cursor.getColumnIndexOrThrow("userStateIcon"));
            }
        }
        if (profile != null) {
            session.profile = profile;
            session.setUserId(profile.memberId);
        }
    }

    /**
     * Counts the files already in the cache directory and records when each was last used.
     */
    private static void fillFileCache(FileCache cache) {
        File[] files = cache.directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                cache.totalBytes.addAndGet(file.length());
                cache.fileCount.incrementAndGet();
                cache.lastUsageDates.put(file, file.lastModified());
            }
        }
    }
}
