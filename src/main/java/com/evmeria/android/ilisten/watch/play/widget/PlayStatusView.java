/*
 * Play button container that forwards every PlayStatus call to a delegate chosen when the view is
 * built. The animated version is used unless AppConfig.simpleMode is 1 or the platform is older
 * than Lollipop; in those cases the static version is used.
 */
package com.evmeria.android.ilisten.watch.play.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import config.AppConfig;

/**
 * 播放状态按钮
 * 非纯逻辑类
 * onDetachedFromWindow中需要解绑动画监听器
 */
public final class PlayStatusView extends ConstraintLayout implements PlayStatus {
    // 代理
    public PlayStatus delegate = 1 != AppConfig.simpleMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? new CoolPlayStatus(this) : new NormalPlayStatus(this);

    public PlayStatusView(Context context) {
        // Field initializers run inside each constructor after super, so the delegate's layout is
        // already inflated whichever constructor is used.
        super(context);
    }

    public PlayStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayStatusView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setState(State state) {
        delegate.setState(state);
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    public final PlayStatus getPlayStatus() {
        return delegate;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        delegate.onDetachedFromWindow();
    }

    /**
     * Swaps only the reference; children inflated by the previous delegate stay in this layout.
     */
    public final void setPlayStatus(PlayStatus playStatus) {
        this.delegate = playStatus;
    }
}
