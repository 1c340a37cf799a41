package com.seldatra.android.player.service;

import app.audio.Player;

import app.player.AudioPlayer;

/**
 * Supplies the base audio service's player: each createPlayer call builds a new AudioPlayer bound
 * to this service.
 */
public class AudioPlayerService extends AbsAudioPlayerService {
    /**
     * 创建播放器
     */
    @Override
    public Player createPlayer() {
        return new AudioPlayer(this);
    }
}
