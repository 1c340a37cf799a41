/*
 * Shows a rest countdown screen. initViews gets the lazily built binding, wires the close button
 * and starts the time label counting down from the seconds left on a shared timer. The label is
 * updated as mm:ss on each tick, and the activity finishes when the countdown ends. Finally it
 * sets the title and button texts and submits a "restrict" analytics event when a sink is
 * installed.
 */
package com.evmeria.android.ilisten.watch.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.TimeTextView;

import com.seldatra.android.common.util.CommonUtils;

import app.daddy.support.DaddyHelper;

import app.sync.records.SyncScopeUtils;

import databinding.HealthBinding;

import adventure.level.ClickDispatcher;

import analytics.EventSink;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import analytics.Analytics;

public final class HealthActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Created on the first getBinding call; the factory also calls setContentView with its own
     * inflated tree, replacing the one set in initLayout.
     */
    public final Lazy binding = kotlin.LazyKt.lazy(new BindingFactory(this));

    @Override
    public final void initLayout() {
        setContentView(R.layout.health_activity);
    }

    @Override
    public final void initData(Bundle bundle) {
    }

    @Override
    public final void initViews() {
        getBinding().closeBtn.setOnClickListener(new ClickDispatcher(10, this));
        getBinding().timeLabel.setOnTimeChangedListener(new TimeTextView.OnTimeChangedListener() {
            @Override
            public final void onTimeChanged(int i) {
                int defaultValue = HealthActivity.DEFAULT_VALUE;
                // The tick value in seconds is turned into milliseconds before being formatted
                // with the mm:ss pattern.
                getBinding().timeLabel.setText(SyncScopeUtils.formatDate(i * 1000, "mm:ss"));
            }

            @Override
            public final void onCountdownFinished() {
                finish();
            }
        });
        TimeTextView timeTextView = getBinding().timeLabel;
        // Remaining rest time in milliseconds
        double passed = (CommonUtils.countdownSeconds * 1000) - (SystemClock.elapsedRealtime() - CommonUtils.startElapsedRealtime);
        // Divided back into seconds and truncated by the cast, so 240,500 ms starts a 240-second
        // countdown.
        timeTextView.startCountdown((int) (passed / 1000.0));
        getBinding().titleLabel.setText(DaddyHelper.restTimeText);
        getBinding().closeBtn.setText(DaddyHelper.continueListenText);
        final HashMap data = new HashMap<>();

        Integer scene = 0;
        if (scene != null) {
            data.put("scene_type", scene);
        }
        data.put("event", "restrict");
        data.put("__t_cie_", "1");
        if (Intrinsics.areEqual("1", "4")) {
            data.put("log_type", "task");
        }
        EventSink eventSink = Analytics.eventSink;
        // No event is sent until a sink is installed; IDDInitializer sets one during startup.
        if (eventSink != null) {
            eventSink.submit("restrict", data, false);
        }
    }

    public final HealthBinding getBinding() {
        return (HealthBinding) this.binding.getValue();
    }

    public static final class Launcher {
        public static void start(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            final Intent intent = new Intent(context, HealthActivity.class);
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }
}
