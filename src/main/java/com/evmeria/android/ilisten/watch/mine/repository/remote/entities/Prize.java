/*
 * Holds a prize amount and its prize_name, which starts as an empty string.
 */
package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import base.BaseModel;

public final class Prize extends BaseModel {
    public final String prize_name;
    public int prize;

    public Prize() {
        prize_name = "";
    }
}
