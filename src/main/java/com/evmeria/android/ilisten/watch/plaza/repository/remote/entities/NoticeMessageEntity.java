/*
 * Serializable bean holding seven integer notice counters, each read and written through a plain
 * getter and setter. A counter that is never set stays 0.
 */
package com.evmeria.android.ilisten.watch.plaza.repository.remote.entities;

import androidx.annotation.Keep;

import java.io.Serializable;

public final class NoticeMessageEntity implements Serializable {
    @Keep
    private int noticeBully;
    @Keep
    private int noticeComfort;
    @Keep
    private int noticeDanmaku;
    @Keep
    private int noticeFoot;
    /**
     * noticeHomeNum and noticeNum are separate fields; nothing here derives either one from the
     * other counters.
     */
    @Keep
    private int noticeHomeNum;
    @Keep
    private int noticeNum;
    @Keep
    private int noticeSystem;

    public int getNoticeBully() {
        return noticeBully;
    }

    public void setNoticeBully(int noticeBully) {
        this.noticeBully = noticeBully;
    }

    public int getNoticeComfort() {
        return noticeComfort;
    }

    public void setNoticeComfort(int noticeComfort) {
        this.noticeComfort = noticeComfort;
    }

    public int getNoticeDanmaku() {
        return noticeDanmaku;
    }

    public void setNoticeDanmaku(int noticeDanmaku) {
        this.noticeDanmaku = noticeDanmaku;
    }

    public int getNoticeFoot() {
        return noticeFoot;
    }

    public void setNoticeFoot(int noticeFoot) {
        this.noticeFoot = noticeFoot;
    }

    public int getNoticeHomeNum() {
        return noticeHomeNum;
    }

    public void setNoticeHomeNum(int noticeHomeNum) {
        this.noticeHomeNum = noticeHomeNum;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public int getNoticeSystem() {
        return noticeSystem;
    }

    public void setNoticeSystem(int noticeSystem) {
        this.noticeSystem = noticeSystem;
    }
}
