/*
 * Turns player callbacks into "player_stop" and "play_error" analytics records. Event 3 in
 * onTrackEnd opens a record by storing the item, the wall-clock start and the start position.
 * Events 1 and 2 and onTrackProgress then build a stats map from that state and the current
 * position, submit it, and reset startTime to 0 and startPosition to -1. That reset makes
 * buildStatsMap refuse a second report until the next event 3.
 */
package app.stats;

import analytics.EventBuilder;

import android.os.Bundle;

import app.audio.PlayerEvents;
import app.audio.PlaylistNavigator;

import kotlin.collections.CollectionsKt;

import com.seldatra.android.common.util.GsonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import logging.Logger;

import media.MediaItem;

import analytics.Analytics;

import kotlin.text.StringsKt;

/**
 * 播放监听者
 */
public final class PlayerStatsTracker implements PlayerEvents {

    /**
     * Supplies lookup by id and the current item. While it is null, event 3 stores a null item,
     * event 1 reports nothing, and error reports carry null url and id.
     */
    public PlaylistNavigator player;

    public MediaItem currentItem;
    /**
     * Holds wall-clock milliseconds; 0 means no record is open. A startPosition of -1 likewise
     * means no record.
     */
    public long startTime;
    public long startPosition = -1L;
    /**
     * Used as the stop reason for event 2 and then cleared.
     */
    public String pendingReason;

    public PlayerStatsTracker() {
    }

    @Override
    public void onTrackStart(String mediaId, String info) {
    }

    @Override
    public void onTrackEnd(String mediaId, int event, long position, int idx) {
        if (event == 1) {
            endIfSameMedia(mediaId, "play_end", position);
        } else if (event == 2) {
            MediaItem item = currentItem;

            if (item != null) {
                String reason = pendingReason;
                // A null reason is passed on as "", which finishPlayback then leaves out of the
                // map.
                finishPlayback(position, item, reason == null ? "" : reason);
                currentItem = null;
                pendingReason = null;
            }
        } else if (event == 3) {
            // Opens a record. A negative position is clamped, so -500 becomes 0.
            currentItem = player != null ? player.find(mediaId) : null;
            startTime = System.currentTimeMillis();
            startPosition = (position < 0) ? 0 : position;
        }
    }

    @Override
    public void onTrackError(int code, long position, String value) {
        // Passes only value on to the default handling in PlayerEvents.Defaults.
        PlayerEvents.Defaults.selectTrack(this, value);
    }

    @Override
    public void onTrackChanged(String mediaId) {
    }

    /**
     * Reports only when buildStatsMap accepts the item. An empty reason adds no "reason" key.
     */
    public void finishPlayback(long position, MediaItem item, String reason) {
        LinkedHashMap<String, String> map = buildStatsMap(item, position);
        if (map != null) {
            reason = reason.length() > 0 ? reason : null;
            if (reason != null) {
                map.put("reason", reason);
            }
            reportPlayerStop(map);
        }

        // Resets even when nothing was reported, so an old start can't pair with a later stop.
        startTime = 0;
        startPosition = -1L;
    }

    public void endIfSameMedia(String mediaId, String reason, long position) {
        if (player != null) {
            MediaItem item = player.getCurrent();

            if (item != null) {
                // 结束播放记录, 校验 mediaId
                item = item.id.equals(mediaId) ? item : null;

                if (item != null) {
                    finishPlayback(position, item, reason);
                }
            }
        }
    }

    /**
     * Returns null when the item is null, its id is empty, startTime is not positive or
     * startPosition is negative. Positions in milliseconds become whole seconds by integer
     * division, for example 90500 becomes "90".
     */
    public LinkedHashMap<String, String> buildStatsMap(MediaItem item, long position) {
        if (item != null) {
            item = (!item.id.isEmpty() && startTime > 0 && startPosition >= 0)
                    ? item : null;
        }
        if (item != null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();

            map.put("play_url", item.url);
            map.put("start_ts", String.valueOf(startTime));
            map.put("end_ts", String.valueOf(System.currentTimeMillis()));
            map.put("start_time", String.valueOf(startPosition / 1000L));
            map.put("end_time", String.valueOf(position / 1000L));
            map.put("total_time", String.valueOf(item.duration / 1000L));
            Bundle bd = item.extras;
            Object objType = bd == null ? null : bd.get("obj_type");
            String objTypeText = objType == null ? null : objType.toString();
            // Falls back to "audio" and, below, to chapter type "0" when there are no extras or
            // the key is absent.
            map.put("obj_type", objTypeText != null ? objTypeText : "audio");
            Object chapterType = bd == null ? null : bd.get("chapter_type");
            String chapterTypeText = chapterType == null ? null : chapterType.toString();
            map.put("chapter_type", chapterTypeText != null ? chapterTypeText : "0");

            // An id like "12_34" gives obj_id "12" and chapter_id "34". Parts after the second are
            // dropped, and an id without "_" adds neither key.
            if (StringsKt.contains(item.id, "_", false)) {
                List<String> ids = StringsKt.split(item.id, new String[]{"_"}, false, 0);
                String objId = (String) CollectionsKt.getOrNull(ids, 0);
                if (objId != null) {
                    map.put("obj_id", objId);
                }
                String chapterId = (String) CollectionsKt.getOrNull(ids, 1);
                if (chapterId != null) {
                    map.put("chapter_id", chapterId);
                }
            }
            return map;
        }
        return null;
    }

    /**
     * Logs the reason and the JSON, then copies the entries into a HashMap, so key order is not
     * kept. It adds the event markers and submits only when Analytics.eventSink is set.
     */
    public static void reportPlayerStop(LinkedHashMap<String, String> properties) {
        String jsonString = GsonUtils.toJson2(properties);
        Logger.log("TRACE", "player_stop:" + properties.get("reason") + ", " + jsonString);

        HashMap<String, Object> map = new HashMap<>();
        // copy properties
        if (!properties.isEmpty()) {
            map.putAll(properties);
        }
        map.put("event", "player_stop");
        map.put("__t_cie_", "5");
        if ("5".equals("4")) {
            map.put("log_type", "task");
        }
        if (Analytics.eventSink != null) {
            Analytics.eventSink.submit("player_stop", map, false);
        }
    }

    @Override
    public void onTrackProgress(final String mediaId, final long position, final int event, final String error) {
        // Event -102 does nothing. Any other event is treated as an error: an open record is
        // reported with reason "error", then a play_error event is sent.
        final boolean isStopEvent = event == -102;
        final PlayerStatsTracker item = isStopEvent ? null : this;
        // 播放结束记录时间
        if (item != null) {
            MediaItem currentItem = player == null ? null : player.getCurrent();
            LinkedHashMap<String, String> stats = buildStatsMap(currentItem, position);
            if (stats != null) {
                stats.put("reason", "error");
                reportPlayerStop(stats);
            }

            EventBuilder builder = new EventBuilder(null, "play_error", "3");
            builder.putString("obj_type", "audio");
            builder.putString("play_url", player == null || (currentItem = player.getCurrent()) == null ? null : currentItem.url);
            builder.putString("error_message", error == null ? "" : error);
            builder.putInt("cause_message", event);
            // When the player or its current item is missing, String.valueOf turns the null id
            // into the text "null".
            builder.putString("media_id", String.valueOf((player == null || (currentItem = player.getCurrent()) == null ? null : currentItem.id)));
            builder.putString("position", String.valueOf(position));
            builder.putString("trace_type", "2");

            builder.send(true);

            // Closes the record so a later stop cannot report it again.
            startTime = 0;
            startPosition = -1L;
        }
    }
}
