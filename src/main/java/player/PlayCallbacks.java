/*
 * Receives the events of one audio cell queued by PlayerManager.playAndDownload and ties them back
 * to the main player. The start and error events restore the main playback through restorePlayback
 * when it is not playing. The start event also looks up the ad for the current story and sends a
 * "show" analytics event for it. The other events only log, except the cache event, which releases
 * the audio player while the main player is playing.
 */
package player;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import adcache.AdStoryMap;
import app.model2.AlbumInfo;
import analytics.EventBuilder;
import app.core.AppGlobals;
import logging.Logger;
import app.audio.AudioPlayerManager;
import app.story.ChapterMedia;

import kotlin.jvm.internal.Intrinsics;

public final class PlayCallbacks extends AudioPlayerManager.AudioEventAdapter {
    /**
     * Ad identifier matched against each AlbumInfo.note and sent as ad_id.
     */
    public final String adId;

    public PlayCallbacks(String str) {
        super();
        this.adId = str;
    }

    @Override
    public final void onStart(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        PlayerManager playerManager = PlayerManager.instance;
        // Main playback is restored only when it is idle, so a chapter that is already running is
        // not restarted.
        if (!PlayerManager.isPlaying()) {
            PlayerManager.restorePlayback();
        }
        ChapterMedia chapterMedia = PlayerManager.getCurrentPlayItem();
        if (chapterMedia != null) {
            LinkedHashMap linkedHashMap = AdStoryMap.adsByStory;
            Intrinsics.checkNotNullParameter(AppGlobals.getApplication(), "context");
            String str2 = chapterMedia.storyId;
            if (str2 != null) {
                // Ads are grouped by story id; if the story has no list, no event is sent.
                Iterable iterable = (List) AdStoryMap.adsByStory.get(str2);
                if (iterable != null) {
                    Iterator it = iterable.iterator();
                    Object obj;
                    // Linear search for the first ad whose note equals adId; obj ends up null when
                    // none matches, and then no event is sent.
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        if (Intrinsics.areEqual(((AlbumInfo) obj).note, this.adId)) {
                            break;
                        }
                    }
                    AlbumInfo albumInfo = (AlbumInfo) obj;
                    if (albumInfo != null) {
                        // Event fields: a fixed position and index, then the ad id, the ad's
                        // artist as rule_id, and the current story and chapter ids.
                        EventBuilder eventBuilder = androidx.viewpager2.adapter.a_2.c(null, "show", "1", "event_type", "voice");
                        eventBuilder.putString("position", "watch_playpageaudio");
                        eventBuilder.putString("index", "1");
                        eventBuilder.putString("ad_id", this.adId);
                        eventBuilder.putString("rule_id", albumInfo.artist);
                        eventBuilder.putString("audio_id", str2);
                        eventBuilder.putString("chapter_id", chapterMedia.chapterId);
                        eventBuilder.send(false);
                    }
                }
            }
        }
        Logger.log("PlayerManager", "onComplete::   url = " + str);
    }

    @Override
    public final void onDownloaded(File file, String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        StringBuilder sb = new StringBuilder("onDownloaded::  file = ");
        // file may be null; the log then shows "null" instead of throwing.
        sb.append(file != null ? file.getPath() : null);
        sb.append("  ; state=");
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.INSTANCE;
        sb.append(AudioPlayerManager.queue.getState());
        Logger.log("PlayerManager", sb.toString());
    }

    @Override
    public final void onReady(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.INSTANCE;
        Logger.log("PlayerManager", "startDownload::   url = " + str + " ; state=" + AudioPlayerManager.queue.getState());
    }

    @Override
    public final void onCache(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        Logger.log("PlayerManager", "onPlay::   url = " + str);
        PlayerManager playerManager = PlayerManager.instance;
        // The audio player is released only while the main player reports that it is playing.
        if (PlayerManager.isPlaying()) {
            AudioPlayerManager.INSTANCE.release();
        }
        Logger.log("PlayerManager", "onPlay::  PlayerManager.isPlaying() = " + PlayerManager.isPlaying());
    }

    @Override
    public final void onPause(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        Logger.log("PlayerManager", "onStart::   url = " + str);
    }

    @Override
    public final void onErrorCode(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        PlayerManager playerManager = PlayerManager.instance;
        // On an error, main playback is restored the same way as on start, but only if nothing is
        // playing.
        if (!PlayerManager.isPlaying()) {
            PlayerManager.restorePlayback();
        }
        Logger.log("PlayerManager", "onError::   url = " + str + ", errCode=" + i);
    }
}
