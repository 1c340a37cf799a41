package app.player.callback;

/**
 * 播放事件
 */
public interface PlaybackListener {
    /**
     * 开始播放
     */
    void onStart();

    /**
     * 播放暂停
     */
    void onPause();


    /**
     * 播放停止
     */
    void onStop();

    /**
     * 播放失败
     */
    void onError(String url, int what, String errorString);
}
