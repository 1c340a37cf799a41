package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import base.BaseModel;

/**
 * An audio's listening history as the audio detail carries it (play_history_info); nothing reads
 * its contents yet.
 */
public final class PlayHistory extends BaseModel {
}
