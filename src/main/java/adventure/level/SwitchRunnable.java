/*
 * Packs many small, unrelated jobs into one Runnable. The type given at construction selects a
 * switch case, and that case casts target and argument to the classes it expects. The jobs include
 * filling the checkpoint list after loading, saving a logged-in member and profile, app setup of
 * screen sizing and broadcast receivers, syncing audio history records, scrolling and animating
 * views, rotating search hints, applying batched player updates, delivering player messages, and
 * sending a completion action to the media session. Only type 5 schedules a fresh instance of
 * itself; a type with no case, such as 11, falls to the default branch.
 */
package adventure.level;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.audio.PlayerController;
import app.core.MainThreadRunnableCoroutine;
import app.core2.AppComponents;
import app.core2.AppHelper;
import app.core2.MessageSyncManager;
import kotlin.Unit;
import app.database.RuleDao;
import app.database.ProfileDaoImpl;
import app.database.SettingDaoImpl;
import app.database.StoryDaoImpl;
import app.model5.BaseItem;
import app.model5.Setting;
import app.model5.UserProfile;
import app.question.NpcEpisodeList;
import app.setup.AppExitManager;
import app.setup.UpgradeReceiver;
import app.story.model.PushMessage;
import app.task2.BackgroundTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.evmeria.android.ilisten.watch.initializer.AtLastInitializer;
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.AudioRecord2;
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.AudioRecordList;
import com.evmeria.android.ilisten.watch.play.ui.PlayingChapterListActivity;
import com.evmeria.android.ilisten.watch.search.SearchActivity;
import com.evmeria.android.ilisten.watch.widget.DaimuGroup;
import com.evmeria.android.ilisten.watch.widget.DaimuUpdateListener;
import com.evmeria.android.ilisten.watch.widget.DaimuView;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.seldatra.android.common.util.RecordUtils;
import com.seldatra.android.flavor.FlavorChannelManager$initReceiver$1;
import com.seldatra.android.flavor.FlavorChannelManager$initReceiver$2;
import com.seldatra.android.network.ResponseResult;

import kotlinx.coroutines.BuildersKt;
import dispatch.Dispatcher;

import com.seldatra.android.flavor.FlavorChannelManager;

import logging.Logger;

import me.jessyan.autosize.AutoSizeConfig;

import media.ArrayTimeline;
import media.ListenerSet;
import media.Message;
import media.PlayQueue;
import media.Player;
import media.PlayerException;
import media.SearchRequest;
import media.Timeline;

import mediaconfig.Config;

import com.google.common.base.Preconditions;

import util.LocalStore;

import seek.PlaybackPosition;

import source.PlaybackController;
import source.PlaybackListener;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the case in run: values 0 to 10, 12 and 13 have their own case, and every other
     * value runs the default branch.
     */
    public final int type;
    public final Object argument;
    /**
     * The object the selected case acts on; its required class depends on type, and a mismatch
     * fails with ClassCastException in run. Cases 9 and 13 ignore it.
     */
    public final Object target;

    public SwitchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = type;
        switch (i) {
            case 0: {
                CheckPointListFragment resultCallback = (CheckPointListFragment) target;
                ResponseResult<NpcEpisodeList> response = (ResponseResult<NpcEpisodeList>) argument;
                CheckPointListFragment fragment = resultCallback;
                // Marks the load finished, then replaces the whole list rather than appending, so
                // a retry does not duplicate entries.
                fragment.refreshView.setState(RefreshView.RefreshState.done);
                ArrayList items = fragment.items;
                items.clear();
                items.addAll((response.getData()).list);
                fragment.adapter.notifyDataSetChanged();
                // Scrolls back to the remembered selection only if it still exists in the new
                // list; with 5 items, index 4 scrolls and index 5 is left alone.
                if (fragment.selectedIndex <= items.size() - 1) {
                    fragment.pullRecyclerView.getRecyclerView().scrollToPosition(fragment.selectedIndex);
                }
                // Stored on the elapsedRealtime clock, which ignores wall-clock changes.
                fragment.lastClickTime = SystemClock.elapsedRealtime();
                return;
            }
            case 1: {
                PushMessage messageBean = (PushMessage) target;
                UserProfile profile = (UserProfile) argument;
                MessageSyncManager syncManager = MessageSyncManager.INSTANCE;
                RuleDao settingDao = AppDbManager.getInstance().getDaddyStateActionDao();
                Integer num = null;
                // When the message has no body or no member, num stays null and String.valueOf
                // stores the text null as the login user id.
                if (!(messageBean.body == null || messageBean.body.member == null)) {
                    num = messageBean.body.member.member_id;
                }
                String memberId = String.valueOf(num);
                Setting setting = new Setting();
                setting.key = "key_login_user_id";
                setting.value = memberId;
                ((SettingDaoImpl) settingDao).saveSetting(setting);
                // The profile insert runs in its own transaction, separate from the setting saved
                // above, and must run off the main thread.
                ProfileDaoImpl storyDao = (ProfileDaoImpl) AppDbManager.getInstance().getStoryDao();
                RoomDatabase database = storyDao.database;
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    storyDao.insertAdapter.insert(profile);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return;
            }
            case 2: {
                AtLastInitializer atLastInitializer = (AtLastInitializer) target;
                Context context = (Context) argument;
                AutoSizeConfig.getInstance().setCustomFragment(true).setUseDeviceSize(true).setExcludeFontScale(true).setLog(false);
                UpgradeReceiver upgradeReceiver = (UpgradeReceiver) (AppExitManager.launcher = new UpgradeReceiver(atLastInitializer));
                FlavorChannelManager$initReceiver$1 sendReceiver = FlavorChannelManager.sendReceiver;
                // Throws only when both receivers already exist; if just one exists, the steps
                // below keep it and register the missing one.
                if (sendReceiver != null && FlavorChannelManager.subSendReceiver != null) {
                    throw new IllegalStateException("FlavorChannelManager.attach only once");
                }
                FlavorChannelManager.upgradeListener = upgradeReceiver;
                if (sendReceiver == null) {
                    FlavorChannelManager.sendReceiver = new FlavorChannelManager$initReceiver$1();
                    LocalBroadcastManager.getInstance(context).registerReceiver(FlavorChannelManager.sendReceiver,
                            new IntentFilter("seldatra.watch.flavor_channel.ACTION.send"));
                }
                if (FlavorChannelManager.subSendReceiver == null) {
                    FlavorChannelManager.subSendReceiver = new FlavorChannelManager$initReceiver$2();
                    LocalBroadcastManager.getInstance(context).registerReceiver(FlavorChannelManager.subSendReceiver,
                            new IntentFilter("seldatra.watch.flavor_channel.ACTION.sub_send"));
                }
                AppComponents components = AppHelper.components;
                // These getClass calls throw NullPointerException if components or its services is
                // null, and have no other effect.
                components.getClass();
                components.services.getClass();
                return;
            }
            case 3: {
                ResponseResult<AudioRecordList> responseResult = (ResponseResult<AudioRecordList>) argument;
                androidx.activity.result.c_2 caller = (androidx.activity.result.c_2) target;
                List<AudioRecord2> list = null;
                AudioRecordList records = responseResult.getData();
                if (records != null) {
                    list = records.list;
                }
                // noRecords is true when the response has no data, no list or an empty list; then
                // nothing is saved and the sync time is not updated.
                boolean noRecords = true;
                if (list != null && !list.isEmpty()) {
                    noRecords = false;
                }
                if (!noRecords) {
                    AudioRecordList data = responseResult.getData();
                    List<AudioRecord2> list2 = data.list;
                    ArrayList<BaseItem> recordList = new ArrayList<>();
                    for (AudioRecord2 record : list2) {
                        BaseItem course = new BaseItem();
                        Integer num2 = record.chapter_id;
                        // Missing numbers become 0, and second values are scaled to milliseconds:
                        // at_time 90 gives height 90000, and last_update_time 5 gives startMillis
                        // 5000, which endMillis copies.
                        course.width = num2 != null ? num2.intValue() : 0;
                        Integer num3 = record.audio_id;
                        course.sequence = num3 != null ? num3.intValue() : 0;
                        Integer num4 = record.at_time;
                        course.height = (num4 != null ? num4.intValue() : 0) * 1000;
                        Long l = record.last_update_time;
                        course.startMillis = (l != null ? l.longValue() : 0) * 1000;
                        course.endMillis = course.startMillis;
                        recordList.add(course);
                    }
                    // Only records newer than the locally stored ones are saved
                    List tempList = new ArrayList();
                    for (BaseItem eldaZa : recordList) {
                        BaseItem record2 = ((StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao()).getEldaZa(eldaZa.sequence);
                        // A record is kept when no local record has the same sequence or the local
                        // one is strictly older, so equal timestamps are skipped.
                        if (record2 == null || record2.startMillis < eldaZa.startMillis) {
                            tempList.add(eldaZa);
                        }
                    }
                    RecordUtils.save(tempList);
                    // Stores the current time in whole seconds under the sync key; this happens
                    // only when the response held records.
                    LocalStore.putInt((int) (((double) System.currentTimeMillis()) / 1000.0d), "key_audio_record_sync");
                }
                // Runs whether or not records were saved: a type 11 BackgroundTask for the caller
                // is launched on the main dispatcher.
                BackgroundTask task = new BackgroundTask(11, caller);
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new MainThreadRunnableCoroutine(task, null));
                return;
            }
            case 4: {
                PlayingChapterListActivity activity = (PlayingChapterListActivity) target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) argument;
                if (!activity.isFinishing()) {
                    // Also clears a restored saved anchor, so it cannot override the new position.
                    layoutManager.scrollToPositionWithOffset(activity.selectedIndex, 4);
                }
                return;
            }
            case 5: {
                SearchActivity searchActivity = (SearchActivity) target;
                ArrayList<String> words = (ArrayList<String>) argument;
                int nextIndex = 0;
                int index = searchActivity.switchIndex;
                // Shows the word at switchIndex as both tag and text, then advances; once the
                // index is past the end, nothing new is shown and it wraps to 0. With three words,
                // ticks show words 0, 1 and 2, then one tick only resets, so a cycle takes four
                // ticks. An empty list never shows a word.
                if (index < words.size()) {
                    searchActivity.getBinding().searchInput.setTag(words.get(index));
                    searchActivity.getBinding().searchInput.setText(words.get(index));
                    nextIndex = index + 1;
                }
                searchActivity.switchIndex = nextIndex;
                // Each tick posts a new instance 2000 ms later on the input view; the chain stops
                // only once the activity is destroyed.
                if (!searchActivity.isDestroyed()) {
                    searchActivity.getBinding().searchInput.postDelayed(new SwitchRunnable(5, searchActivity, words), 2000L);
                }
                return;
            }
            case 6: {
                DaimuGroup group = (DaimuGroup) target;
                View child = (View) argument;
                // Only a group still attached to a window gets an animation, and the child must
                // then be a DaimuView.
                if (group.isAttachedToWindow()) {
                    DaimuView daimuView = (DaimuView) child;
                    // The animator only counts from 0 to 1 over 8000 ms at linear speed; what each
                    // frame does comes from DaimuUpdateListener.
                    daimuView.animator = ValueAnimator.ofInt(0, 1).setDuration(8000L);
                    daimuView.animator.setInterpolator(new LinearInterpolator());
                    daimuView.animator.addUpdateListener(new DaimuUpdateListener(daimuView));
                    daimuView.animator.start();
                }
                return;
            }
            case 7: {
                PlayQueue queue = (PlayQueue) target;
                Player.Update update = (Player.Update) argument;
                // pendingCount tracks outstanding updates, and each update subtracts its count;
                // reset and repeat values collected along the way are kept until the count reaches
                // 0. Example: with pending 2, two updates of count 1 apply only on the second.
                int pending = queue.pendingCount;
                queue.pendingCount = pending - update.count;
                if (update.hasReset) {
                    queue.resetFlag = true;
                    queue.resetValue = update.resetValue;
                }
                if (update.hasRepeat) {
                    queue.repeatMode = update.repeatMode;
                }
                if (queue.pendingCount != 0) {
                    return;
                }
                Timeline newTimeline = update.player.timeline;
                // Compares the queue's current timeline with the incoming one; going from
                // non-empty to empty resets the index to -1 and the position to 0.
                if (!queue.player.timeline.isEmpty() && newTimeline.isEmpty()) {
                    queue.currentIndex = -1;
                    queue.currentPosition = 0L;
                }
                // A non-empty timeline must be an ArrayTimeline with exactly one window per queue
                // item, otherwise the cast or checkArgument throws; window i is stored on entry i.
                if (!newTimeline.isEmpty()) {
                    List newTimelineWindows = Arrays.asList(((ArrayTimeline) newTimeline).windows);
                    Preconditions.checkArgument(newTimelineWindows.size() == queue.items.size());
                    for (int index = 0; index < newTimelineWindows.size(); index++) {
                        ((PlayQueue.Entry) queue.items.get(index)).window = (Timeline) newTimelineWindows.get(index);
                    }
                }
                // The reset flag is read and cleared before update so the next batch does not
                // inherit it; resetValue and repeatMode are kept.
                boolean resetFlag = queue.resetFlag;
                queue.resetFlag = false;
                queue.update(update.player, resetFlag, queue.resetValue, 1, queue.repeatMode, false);
                return;
            }
            case 8:
                PlayQueue.notifyListeners((CopyOnWriteArrayList) target, (ListenerSet.Event) argument);
                return;
            case 9: {
                Message message = (Message) argument;
                try {
                    // Taking the lock makes the message's state visible to this thread
                    synchronized (message) {
                    }
                    // markAsProcessed runs in finally, so the message is marked done even when
                    // handleMessage throws.
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (PlayerException error) {
                    Logger.error("Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
            }
            case 10: {
                Config.Builder builder = (Config.Builder) target;
                SearchRequest request = (SearchRequest) argument;
                builder.listener.onInputChanged(request);
                return;
            }
            case 12: {
                PlaybackController eventListener = (PlaybackController) target;
                PlaybackPosition update3 = (PlaybackPosition) argument;
                // Takes the new position only while metadata is null; otherwise stores an Unknown
                // position built from the sentinel -9223372036854775807L. The duration is always
                // copied from the update.
                eventListener.playbackPosition = eventListener.metadata == null ? update3 : new PlaybackPosition.Unknown(-9223372036854775807L);
                eventListener.trackGroupsPlaybackPosition = update3.getDuration();
                // True only when no operation is pending (-1) and the duration equals that same
                // sentinel; it raises the expected acknowledgements from 1 to 7.
                eventListener.isWaitingForEventAfterStop = eventListener.pendingOperation == -1L && update3.getDuration() == -9223372036854775807L;
                eventListener.pendingOperationAcks = eventListener.isWaitingForEventAfterStop ? 7 : 1;
                ((PlaybackListener) eventListener.listener).onTimelineChanged(eventListener.trackGroupsPlaybackPosition, update3.isLive(), eventListener.isWaitingForEventAfterStop);
                // maybeNotifyPrepared is tried only while prepared is false, after the listener
                // has heard of the timeline change.
                if (!eventListener.prepared) {
                    eventListener.maybeNotifyPrepared();
                }
                return;
            }
            case 13:
                // Only argument is used, passed to Dispatcher.Handler.handle.
                Dispatcher.Handler.handle((Dispatcher) argument);
                return;
            // Reached for type 11 and for any value without a case; target must then be a
            // PlayerController and argument a media id string, which is sent in the bundle under
            // EXTRA_STRING_MEDIA_ID.
            default: {
                PlayerController playerController = (PlayerController) target;
                String lastMediaId = (String) argument;
                MediaControllerCompat.TransportControls transportControls = playerController.getTransportControls();
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_STRING_MEDIA_ID", lastMediaId);
                Unit unit = Unit.INSTANCE;
                transportControls.sendCustomAction("com.seldatra.android.player.EVENT_COMPLETION_HANDSHAKE", bundle);
                return;
            }
        }
    }

    /**
     * Shortcut for the audio-record sync job: fixes type 3, with the response as argument and the
     * caller as target.
     */
    public SwitchRunnable(ResponseResult result, androidx.activity.result.c_2 caller) {
        type = 3;
        argument = result;
        target = caller;
    }
}
