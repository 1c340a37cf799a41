package app.task2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity;
import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.evmeria.android.ilisten.watch.initializer.CollectInitializer;
import com.evmeria.android.ilisten.watch.pay.PatriarchConsentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.activity.result.c_2;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio.PlayerController;
import app.core.AppExecutors;
import app.database.StoryDaoImpl;
import app.guide.ChapterClickCallback;
import app.model5.BaseItem;
import app.model5.Chapter;
import app.model5.ListResult;
import app.model5.Segment;
import app.story.model.AudioDetail;
import app.sync.records.EldaZaSyncTask;
import com.evmeria.android.ilisten.watch.play.ui.PlayingChapterListActivity;
import kotlin.jvm.internal.Ref;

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
            case 6: {
                // The settings' search hot words are kept for the voice search (SearchWordsLoader).
                Setting words = new Setting();
                words.key = "key_search_worlds";
                words.value = ((app.story.model.PetConfig.AppSettings) target).search_hotwords;
                ((app.database.SettingDaoImpl) AppDbManager.getInstance().getSettingDao()).saveSetting(words);
                return;
            }
            case 10:
                CollectInitializer.preInitUmeng();
                return;
            case 11: {
                // The downloaded play records are saved: the caller hears of it, and the local
                // records not uploaded yet go up next (that upload ends the sync).
                c_2 caller = (c_2) target;
                if (caller != null) {
                    caller.g(null);
                }
                AppExecutors.runInWorkerThread(new EldaZaSyncTask());
                return;
            }
            case 12: {
                // The upload went through: the records it sent count as synced now.
                EldaZaSyncTask task = (EldaZaSyncTask) target;
                if (task != null && task.records != null) {
                    markRecordsSynced(task.records);
                }
                return;
            }
            case 13:
                ((PatriarchConsentActivity) target).finish();
                return;
            case 14: {
                // The listening time came in after a chapter failed to start: that chapter is
                // tried again, as a tap on it would.
                PlayingChapterListActivity activity = (PlayingChapterListActivity) target;
                int position = activity.loadingSelPosition;
                if (!activity.isFinishing() && 0 <= position && position < activity.items.size()) {
                    Ref.ObjectRef<AudioDetail.Chapter> chapter = new Ref.ObjectRef<>();
                    chapter.element = activity.items.get(position);
                    new ChapterClickCallback(position, activity, chapter).onComplete();
                }
                return;
            }
            case 16:
                ((GifDialogFragment) target).dismissAllowingStateLoss();
                return;
            case 19:
                saveStory((ListResult) target);
                return;
            case 28:
                fillFileCache((FileCache) target);
                return;
            case 29:
                // The player's controller connects to the player service (on the main thread).
                ((PlayerController) target).connect();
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
     * Sets sync_at to updated_at for each uploaded record, unless the record changed again since
     * it was read for the upload.
     */
    private static void markRecordsSynced(ArrayList<BaseItem> records) {
        StoryDaoImpl storyDao = (StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao();
        SupportSQLiteDatabase db = storyDao.database.getOpenHelper().getWritableDatabase();
        for (BaseItem record : records) {
            db.execSQL("UPDATE tb_story_record SET sync_at = updated_at WHERE story_id = ? AND updated_at = ?",
                    new Object[]{record.sequence, record.startMillis});
        }
    }

    /**
     * Stores the refreshed playing story as the player's recent story: the story row (its old
     * chapters dropped), its chapters, and its goods when these have a positive start offset.
     */
    private static void saveStory(ListResult result) {
        StoryDaoImpl storyDao = (StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao();
        if (result.header != null && result.header.id > 0) {
            storyDao.deleteEldaZa(result.header.id);
            storyDao.saveStories(result.header);
        }
        List<Chapter> chapters = result.groups;
        if (chapters != null && !chapters.isEmpty()) {
            storyDao.saveChapters(chapters);
        }
        Segment goods = result.getFirstItem();
        if (goods != null && goods.startOffset > 0) {
            storyDao.saveGoods(goods);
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
