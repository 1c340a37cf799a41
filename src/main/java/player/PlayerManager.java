/*
 * Keeps the app's single playback state in static fields and routes play, pause and resume
 * requests to a PlayerController. The static initializer builds the StoryPlayList and wires it
 * into the controller with listeners and a connection hook. It then starts a background task and
 * registers a content observer. lastPositions holds the mediaId and start position for the next
 * play: play requests write it, StoryPlayList.getProgress reads it, and restorePlayback replays
 * it. storyList holds the story pages, and updateStoryList loads the chapters of the current or
 * first story into the playlist, while PlayerRecordSaver saves the current position each time its
 * handler fires.
 */
package player;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.model2.AlbumInfo;
import app.model2.ProgressRecord;
import ad.AdPositionFragment;
import cache.CachedNames;
import app.core.AppGlobals;
import app.core.MainThreadRunnableCoroutine;
import app.sync.records.SyncScopeUtils;
import media.MediaItem;
import app.audio.AudioPlayerManager;
import app.audio.PauseAction;
import app.audio.PlaylistNavigator;
import app.audio.PlayMediaAction;
import app.audio.PlayerController;
import app.audio.PlayerEvents;
import player.ResumeAction;
import app.setup.AppExitManager;
import sos.observer.SosObserverHolder;
import sos.observer.SosSettingWatcher;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import app.task2.BackgroundTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerManager {
    /**
     * Story id whose name is currently stored in CachedNames; setCachedStoryName replaces it.
     */
    public static String cachedStoryId;
    /**
     * Set by playAndDownload so the next record save leaves lastPositions alone; that save then
     * resets it to false.
     */
    public static boolean resumeSuppressed;
    public static final PlayerManager instance = new PlayerManager();
    /**
     * Built on first access by RecordHandlerFactory, which returns a PlayerRecordSaver.
     */
    public static final kotlin.Lazy lazyRecordHandler;
    /**
     * Story pages searched by findStoryById and getPlayingStory; updateStoryList may swap in the
     * caller's list.
     */
    public static List<ChapterPage> storyList;
    public static final ArrayList playerCallbacks;
    public static final ArrayList listeners;
    /**
     * Maps a mediaId to the position to start it from, or -1. Every write shown here clears the
     * map first, so it holds at most one entry.
     */
    public static final LinkedHashMap lastPositions;
    /**
     * The ChapterMedia queue; the controller gets it both as its playlist and as its tracker's
     * player.
     */
    public static StoryPlayList playList;
    public static PlayerController playerControl;

    static {
        // Order matters: listeners must exist before addListener runs below, and playList must be
        // built before it is handed to the controller.
        RecordHandlerFactory recordHandlerFactory = RecordHandlerFactory.instance;
        lazyRecordHandler = kotlin.LazyKt.lazy(recordHandlerFactory);
        storyList = new CopyOnWriteArrayList<>();
        playerCallbacks = new ArrayList<>();
        listeners = new ArrayList<>();
        new CopyOnWriteArrayList<>();
        lastPositions = new LinkedHashMap<>();
        StoryPlayList storyPlayList = new StoryPlayList();
        storyPlayList.setCurrentIndex(0);
        playList = storyPlayList;
        PlayerController playerController = new PlayerController(AppGlobals.getApplication());
        StoryPlayList storyPlayList2 = playList;
        if (storyPlayList2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playList");
            throw null;
        }
        if (playerController.isConnected()) {
            playerController.getTransportControls().stop();
        }
        playerController.playList = storyPlayList2;
        playerController.getTracker().player = storyPlayList2;
        PlayerListener playerListener = new PlayerListener(playerController);
        playerController.playerListeners.add(playerListener);
        playerController.addConnectionListener(new CacheInitializer(playerController));
        playerControl = playerController;
        addListener(instance, new ListenDurationTracker());
        PlayerController playerController2 = playerControl;
        if (playerController2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerControl");
            throw null;
        }
        BackgroundTask backgroundTask = new BackgroundTask(29, playerController2);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // backgroundTask runs inside a scope bound to the main dispatcher.
        SyncScopeUtils.launch(SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, 0, new MainThreadRunnableCoroutine(backgroundTask, null), 3);
        SosSettingWatcher watcher = SosObserverHolder.watcher;
        Uri uri = watcher.sosEndUri;
        // The observer is registered only when the watcher has an end URI. The false argument
        // leaves descendant URIs out of its notifications.
        if (uri != null) {
            AppGlobals.getApplication().getContentResolver().registerContentObserver(uri, false, watcher.observer);
        }
    }

    /**
     * A listener that is already in the list is ignored, so each listener appears only once.
     */
    public static void addListener(PlayerManager playerManager, PlayerEvents playerEvents) {
        Intrinsics.checkNotNullParameter(playerEvents, "listener");
        List<PlayerEvents> list = listeners;
        if (list.contains(playerEvents)) {
            return;
        }
        list.add(playerEvents);
    }

    /**
     * Drops the name stored for the previous id, then stores the new pair only if both the id and
     * the name are non-empty. Example: a call with ("s1", "Tale") followed by a call with (null,
     * null) removes the "s1" name and leaves cachedStoryId null.
     */
    public static void setCachedStoryName(String str, String str2) {
        String previousId = cachedStoryId;
        if (previousId != null && previousId.length() != 0) {
            HashMap<String, String> hashMap = CachedNames.names;
            if (hashMap.containsKey(cachedStoryId)) {
                hashMap.remove(cachedStoryId);
            }
        }
        cachedStoryId = str;
        if (str != null && str.length() != 0 && str2 != null && str2.length() != 0) {
            CachedNames.names.put(str, str2);
        }
    }

    /**
     * Checks the current item first and falls back to a search of the playlist, returning find's
     * result as is. As in the other accessors here, an unset playList raises Kotlin's
     * UninitializedPropertyAccessException instead of a NullPointerException.
     */
    public static ChapterMedia getPlayItemById(String str) {
        Intrinsics.checkNotNullParameter(str, "mediaId");
        StoryPlayList storyPlayList = playList;
        if (storyPlayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playList");
            throw null;
        }
        ChapterMedia chapterMedia = (ChapterMedia) storyPlayList.getCurrent();
        if (chapterMedia != null && Intrinsics.areEqual(chapterMedia.id, str)) {
            return chapterMedia;
        }
        StoryPlayList storyPlayList2 = playList;
        if (storyPlayList2 != null) {
            return (ChapterMedia) storyPlayList2.find(str);
        }
        Intrinsics.throwUninitializedPropertyAccessException("playList");
        throw null;
    }

    /**
     * Maps the current chapter to its story page by storyId, over a copy of storyList. Returns
     * null when nothing is current, the chapter has no storyId, or no page matches.
     */
    public static ChapterPage getPlayingStory() {
        StoryPlayList storyPlayList = playList;
        if (storyPlayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playList");
            throw null;
        }
        ChapterMedia chapterMedia = (ChapterMedia) storyPlayList.getCurrent();
        if (chapterMedia != null) {
            String storyId = chapterMedia.storyId;
            if (storyId != null) {
                Iterator it = getStoryListCopy().iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (Intrinsics.areEqual(((ChapterPage) next).storyId, storyId)) {
                        return (ChapterPage) next;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Duration of the controller's current item, or 0 when there is no current item.
     */
    public static long getDuration() {
        PlayerController playerController = playerControl;
        if (playerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerControl");
            throw null;
        }
        PlaylistNavigator list = playerController.playList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playList");
            throw null;
        }
        MediaItem current = list.getCurrent();
        long duration;
        if (current == null) {
            duration = 0L;
        } else {
            duration = current.duration;
        }
        // Durations above two hours fall back to the chapter's own length in seconds
        if (duration > 7200000L) {
            // Example: a reported 9,000,000 is above the 7,200,000 limit, so a chapter of 1800
            // seconds gives 1,800,000, and no current chapter gives 0. The cast to long happens
            // before the multiply, so the product does not overflow int.
            ChapterMedia currentPlayItem = getCurrentPlayItem();
            duration = (long) (currentPlayItem != null ? currentPlayItem.durationSeconds : 0) * 1000;
        }
        return duration;
    }

    /**
     * Returns the media session's PlaybackStateCompat state, or 0 (STATE_NONE) when there is no
     * controller or no state yet.
     */
    public static int getPlaybackState() {
        PlayerController playerController = playerControl;
        if (playerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerControl");
            throw null;
        }
        MediaControllerCompat mediaControllerCompat = playerController.controller;
        if (mediaControllerCompat != null) {
            PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
            if (playbackState != null) {
                return playbackState.getState();
            }
        }
        return 0;
    }

    /**
     * Searches a snapshot so that a replacement of storyList does not disturb the loop; the first
     * match wins.
     */
    public static ChapterPage findStoryById(String str) {
        Intrinsics.checkNotNullParameter(str, "storyId");
        Iterator it = getStoryListCopy().iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((ChapterPage) next).storyId, str)) {
                return (ChapterPage) next;
            }
        }
        return null;
    }

    /**
     * Queues a PauseAction that runs once the controller is connected.
     */
    public static void pause() {
        PlayerController playerController = playerControl;
        if (playerController != null) {
            playerController.runWhenConnected(new PauseAction(playerController));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerControl");
            throw null;
        }
    }

    /**
     * Resumes the current item once the controller is connected.
     */
    public static void resume() {
        // Unlike pause, this does nothing when the controller is unset instead of throwing.
        PlayerController playerController = playerControl;
        if (playerController != null) {
            playerController.runWhenConnected(new ResumeAction(playerController));
        }
    }

    /**
     * Drops the connection to the player service, as the app exits.
     */
    public static void disconnect() {
        PlayerController playerController = playerControl;
        // Skipped when there is no browser or the browser is not connected.
        if (playerController != null && playerController.browser != null && playerController.isConnected()) {
            playerController.browser.disconnect();
        }
    }

    /**
     * With no saved position it simply resumes. Otherwise it replays the first saved mediaId from
     * its saved position through playFrom.
     */
    public static void restorePlayback() {
        LinkedHashMap linkedHashMap = lastPositions;
        if (linkedHashMap.isEmpty()) {
            PlayerController playerController = playerControl;
            if (playerController != null) {
                playerController.runWhenConnected(new ResumeAction(playerController));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playerControl");
                throw null;
            }
        }
        Iterator it = linkedHashMap.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            playFrom(((Number) entry.getValue()).longValue(), key);
        }
    }

    /**
     * A negative position for an id that is in the playlist, is current and is playing acts as a
     * pause toggle. Otherwise the map is reset to this id and position, which
     * StoryPlayList.getProgress then serves back, and a PlayMediaAction is queued to run once the
     * controller is connected.
     */
    public static void playFrom(long j, String str) {
        Intrinsics.checkNotNullParameter(str, "mediaId");
        if (isCurrentlyPlaying(str) && j < 0 && getCurrentPlayItem() != null && Intrinsics.areEqual(getCurrentPlayItem().id, str)) {
            pause();
            return;
        }
        LinkedHashMap linkedHashMap = lastPositions;
        linkedHashMap.clear();
        linkedHashMap.put(str, Long.valueOf(j));
        PlayerController playerController = playerControl;
        if (playerController != null) {
            playerController.runWhenConnected(new PlayMediaAction(playerController, str, j));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerControl");
            throw null;
        }
    }

    /**
     * The mask bits fill in defaults: bit 4 sets the position to -1 and bit 8 turns on the pause
     * toggle. Example: mask 12 with story "s" and chapter "c" targets "s_c" from -1, and pauses it
     * instead if it is the current item and is playing.
     */
    public static void playChapter(PlayerManager playerManager, String str, String str2, long j, int i) {
        boolean z;
        if ((i & 4) != 0) {
            j = -1;
        }
        if ((i & 8) != 0) {
            z = true;
        } else {
            z = false;
        }
        playerManager.getClass();
        Intrinsics.checkNotNullParameter(str, "storyId");
        Intrinsics.checkNotNullParameter(str2, "chapterId");
        // Media ids are the story id and the chapter id joined by an underscore.
        String str3 = str + "_" + str2;
        if (z && isCurrentlyPlaying(str3) && getCurrentPlayItem() != null && Intrinsics.areEqual(getCurrentPlayItem().id, str3)) {
            pause();
        } else {
            playFrom(j, str3);
        }
    }

    /**
     * With z true, or when str matches no page, storyList becomes arrayList. Otherwise only the
     * matching page is replaced, by arrayList's first element, which must exist or get(0) throws.
     * The playlist is then refilled with the chapters of the page for the current story, or else
     * of arrayList's first page.
     */
    public static void updateStoryList(String str, ArrayList arrayList, boolean z) {
        Intrinsics.checkNotNullParameter(arrayList, "storyList");
        if (z) {
            storyList = arrayList;
        } else {
            Iterator<ChapterPage> it = storyList.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                } else if (Intrinsics.areEqual(it.next().storyId, str)) {
                    break;
                } else {
                    i++;
                }
            }
            if (i != -1) {
                ((List) storyList).set(i, arrayList.get(0));
            } else {
                storyList = arrayList;
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        Object obj;
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            // Picks the page whose story is playing now, so that its current chapter can be
            // reselected after the refill.
            if (isCurrentStory(((ChapterPage) obj).storyId)) {
                break;
            }
        }
        ChapterPage chapterPage = (ChapterPage) obj;
        ChapterMedia currentItem;
        if (chapterPage != null) {
            currentItem = getCurrentPlayItem();
        } else {
            // When no new page holds the current story, the first page is used and no current item
            // is kept, so the playlist stays at index -1.
            chapterPage = (ChapterPage) kotlin.collections.CollectionsKt.firstOrNull(arrayList);
            currentItem = null;
        }
        if (chapterPage != null) {
            List<ChapterMedia> list = chapterPage.chapters;
            if (list != null) {
                arrayList2.addAll(list);
            }
        }
        StoryPlayList storyPlayList = playList;
        if (storyPlayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playList");
            throw null;
        }
        ArrayList copyList = (ArrayList) kotlin.collections.CollectionsKt.toMutableList(arrayList2);
        // The index reset and the queue refill happen under the playlist's lock, so code
        // synchronizing on the same object never sees a half-filled queue.
        synchronized (storyPlayList) {
            storyPlayList.index = -1;
            storyPlayList.queue.clear();
            storyPlayList.queue.addAll(copyList);
        }
        // Reselects the previous current item by its id in the refilled queue.
        if (currentItem != null) {
            StoryPlayList storyPlayList2 = playList;
            if (storyPlayList2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playList");
                throw null;
            }
            storyPlayList2.setCurrent(currentItem.id);
        }
        if (currentItem != null) {
            // The saved position is kept only if it belongs to the current item; a position saved
            // for any other id is cleared.
            LinkedHashMap linkedHashMap = lastPositions;
            Map linkedHashMap2 = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                if (Intrinsics.areEqual(entry.getKey(), currentItem.id)) {
                    linkedHashMap2.put(entry.getKey(), entry.getValue());
                }
            }
            if (linkedHashMap2.isEmpty()) {
                lastPositions.clear();
            }
        }
    }

    /**
     * Shows the ad dialog only when AppExitManager.exiting is set and the first tracked activity
     * is alive; that activity is cast to AppCompatActivity. Any AdPositionFragment already
     * attached is removed first. No new dialog is shown when albumInfo.album is empty.
     */
    public final void showAdDialog(AlbumInfo albumInfo) {
        if (AppExitManager.exiting) {
            ArrayList arrayList = AppExitManager.activities;
            if (arrayList.size() > 0) {
                Activity activity = (Activity) arrayList.get(0);
                if (activity == null ? false : !activity.isDestroyed()) {
                    FragmentActivity fragmentActivity = (AppCompatActivity) arrayList.get(0);
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "appCompatActivity.supportFragmentManager");
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Iterable fragments = fragmentManager.getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "it.fragments");
                    // Remove any ad dialog that is still showing
                    for (androidx.fragment.app.Fragment fragment : (Iterable<androidx.fragment.app.Fragment>) fragments) {
                        if (fragment instanceof AdPositionFragment) {
                            transaction.remove(fragment);
                        }
                    }
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // has saved its state.
                    transaction.commitAllowingStateLoss();
                    String str = albumInfo.album;
                    if (str != null && str.length() != 0) {
                        int value = AdPositionFragment.DEFAULT_VALUE;
                        ProgressRecord progressRecord = new ProgressRecord();
                        String str2 = albumInfo.title;
                        // title and artist are parsed as ints and default to 0 when null; a
                        // non-numeric value throws NumberFormatException.
                        progressRecord.position = Integer.parseInt(str2 == null ? "0" : str2);
                        String str3 = albumInfo.album;
                        progressRecord.name = str3 == null ? "" : str3;
                        String str4 = albumInfo.artist;
                        progressRecord.total = Integer.parseInt(str4 != null ? str4 : "0");
                        String str5 = albumInfo.url;
                        progressRecord.key = str5 == null ? "" : str5;
                        AdPositionFragment.Factory.create(progressRecord, "watch_playpageaudio").show(fragmentActivity.getSupportFragmentManager(), "");
                    }
                }
            }
        }
    }

    /**
     * Plays the ad audio at str2 through AudioPlayerManager, with PlayCallbacks for ad str. When
     * there is a current chapter, its saved position becomes 0 and resumeSuppressed is raised so
     * that the next record save keeps that position. The main player is paused before the clip is
     * queued.
     */
    public final void playAndDownload(String str, String str2) {
        StoryPlayList storyPlayList = playList;
        if (storyPlayList != null) {
            ChapterMedia chapterMedia = (ChapterMedia) storyPlayList.getCurrent();
            if (chapterMedia != null) {
                resumeSuppressed = true;
                LinkedHashMap linkedHashMap = lastPositions;
                linkedHashMap.clear();
                linkedHashMap.put(chapterMedia.id, 0L);
            }
            pause();
            AudioPlayerManager.INSTANCE.enqueue(new AudioPlayerManager.AudioCell(str2, null, 1, 1, 3000L, new PlayCallbacks(str)));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("playList");
        throw null;
    }

    /**
     * Current chapter of the playlist, or null; throws when playList is unset.
     */
    public static ChapterMedia getCurrentPlayItem() {
        StoryPlayList storyPlayList = playList;
        if (storyPlayList != null) {
            return (ChapterMedia) storyPlayList.getCurrent();
        }
        Intrinsics.throwUninitializedPropertyAccessException("playList");
        throw null;
    }

    public static long getPosition() {
        PlayerController playerController = playerControl;
        if (playerController != null) {
            return playerController.getPosition();
        }
        Intrinsics.throwUninitializedPropertyAccessException("playerControl");
        throw null;
    }

    /**
     * Returns a copy, or an empty list when storyList is null, so callers can iterate while the
     * list is being replaced.
     */
    public static List<ChapterPage> getStoryListCopy() {
        List<ChapterPage> list = storyList;
        return list != null ? kotlin.collections.CollectionsKt.toList(list) : new ArrayList();
    }

    /**
     * A null current item compares as null, so any storyId gives false.
     */
    public static boolean isCurrentStory(String str) {
        Intrinsics.checkNotNullParameter(str, "storyId");
        ChapterMedia currentPlayItem = getCurrentPlayItem();
        return Intrinsics.areEqual(str, currentPlayItem != null ? currentPlayItem.storyId : null);
    }

    /**
     * True when the id is anywhere in the playlist and the controller is playing; it does not
     * check that this id is the one playing.
     */
    public static boolean isCurrentlyPlaying(String str) {
        StoryPlayList storyPlayList = playList;
        if (storyPlayList != null) {
            if (storyPlayList.contains(str)) {
                PlayerController playerController = playerControl;
                if (playerController != null) {
                    if (playerController.isPlaying()) {
                        return true;
                    }
                    return false;
                }
                Intrinsics.throwUninitializedPropertyAccessException("playerControl");
                throw null;
            }
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("playList");
        throw null;
    }

    public static boolean isPlaying() {
        PlayerController playerController = playerControl;
        if (playerController != null) {
            return playerController.isPlaying();
        }
        Intrinsics.throwUninitializedPropertyAccessException("playerControl");
        throw null;
    }

    /**
     * True only when storyId belongs to the current item and the controller is playing.
     */
    public static boolean isPlayingStory(String str) {
        Intrinsics.checkNotNullParameter(str, "storyId");
        if (isCurrentStory(str)) {
            PlayerController playerController = playerControl;
            if (playerController != null) {
                if (playerController.isPlaying()) {
                    return true;
                }
                return false;
            }
            Intrinsics.throwUninitializedPropertyAccessException("playerControl");
            throw null;
        }
        return false;
    }

    public static void removeListener(PlayerEvents playerEvents) {
        Intrinsics.checkNotNullParameter(playerEvents, "listener");
        listeners.remove(playerEvents);
    }

    /** The same object under the name several callers use. */
    public static final PlayerManager INSTANCE = instance;

    /** addListener without the manager argument. */
    public static void addListener(PlayerEvents playerEvents) {
        addListener(instance, playerEvents);
    }

    /**
     * playChapter under the name the guide's callbacks use, without its pause toggles: they start
     * the chapter (PlayChapterCallback: "any other chapter is started at position"), while
     * isCurrentlyPlaying holds for every id of a list replaced as another story plays.
     */
    public static void play(PlayerManager playerManager, String storyId, String chapterId, long position, int mask) {
        String mediaId = storyId + "_" + chapterId;
        long j = (mask & 4) != 0 ? -1 : position;
        // StoryPlayList.getProgress reads this map, so the start position is stored before the
        // play action is queued.
        lastPositions.clear();
        lastPositions.put(mediaId, Long.valueOf(j));
        playerControl.runWhenConnected(new PlayMediaAction(playerControl, mediaId, j));
    }

    /** getCurrentPlayItem under the name the dialogs use. */
    public static ChapterMedia getCurrentMedia() {
        return getCurrentPlayItem();
    }

    /** getPlayingStory under the name the dialogs use. */
    public static ChapterPage getCurrentPage() {
        return getPlayingStory();
    }

    /**
     * Saves the current item's position on each record tick, in a coroutine on an IO scope. The
     * position is then read again for lastPositions, unless resumeSuppressed is set or there is no
     * playback state; in that case the flag is cleared and the map is left untouched. With z true
     * the current item's entry is removed afterwards, leaving no position to restore.
     */
    public static final class PlayerRecordSaver extends PlayRecordHandler {
        public static final int DEFAULT_FLAG = 0;

        @Override
        public final void saveLastRecord(boolean z) {
            super.saveLastRecord(z);
            StoryPlayList storyPlayList = PlayerManager.playList;
            if (storyPlayList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playList");
                throw null;
            }
            ChapterMedia chapterMedia = (ChapterMedia) storyPlayList.getCurrent();
            if (chapterMedia != null) {
                String mediaId = chapterMedia.id;
                PlayerManager playerManager = PlayerManager.instance;
                long position = PlayerManager.getPosition();
                SyncScopeUtils.launch(SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getIO()), null, 0, new SavePlayRecordCoroutine(mediaId, this, position, null), 3);
                long position2 = PlayerManager.getPosition();
                // The single save that follows playAndDownload skips this branch, so the 0
                // position it stored stays in place.
                if (!PlayerManager.resumeSuppressed && PlayerManager.getPlaybackState() != 0) {
                    LinkedHashMap linkedHashMap = PlayerManager.lastPositions;
                    linkedHashMap.clear();
                    linkedHashMap.put(mediaId, Long.valueOf(position2));
                } else {
                    PlayerManager.resumeSuppressed = false;
                }
                if (z) {
                    PlayerManager.lastPositions.remove(chapterMedia.id);
                }
            }
        }
    }
}
