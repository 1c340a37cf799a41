/*
 * Supplies AudioPlayerService with its player, notification builder and cache size: an AudioPlayer
 * bound to this service, the builder from AppHelper.buildNotificationChannel, and 150.
 */
package com.evmeria.android.ilisten.watch.play.service;

import app.core2.AppHelper;
import app.player.cover.PlayerNotificationBuilder;
import app.audio.Player;
import app.player.AudioPlayer;

import com.seldatra.android.player.service.AudioPlayerService;

public final class DefinedNotificationPlayerService extends AudioPlayerService {
    @Override
    public final Player createPlayer() {
        // Passes the service itself to the player, so each call creates a new player tied to this
        // service instance.
        AudioPlayer player = new AudioPlayer(this);
        return player;
    }

    @Override
    public final PlayerNotificationBuilder createNotificationProvider() {
        return AppHelper.buildNotificationChannel();
    }

    @Override
    public final int getCacheSize() {
        return 150;
    }
}
