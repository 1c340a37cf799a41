/*
 * One-argument callback that starts payment for the PatriarchConsentActivity it holds, taking the
 * order details from that activity's fields. It then posts a BackgroundTask for the same activity
 * to the main thread 300 ms later.
 */
package app.pay;

import android.os.Handler;
import android.os.Looper;

import com.evmeria.android.ilisten.watch.pay.PatriarchConsentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import guard.ClickGuard;
import resource.Resource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.task2.BackgroundTask;

public final class ConsentDelayAction extends Lambda implements Function1 {

    public final PatriarchConsentActivity activity;

    public ConsentDelayAction(PatriarchConsentActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        PatriarchConsentActivity host = this.activity;
        Integer audioId = host.audioId;
        Integer chapterId = host.chapterId;
        String action = host.action;
        // action must already be set on the activity; a null here throws before startPay runs.
        Intrinsics.checkNotNull(action);
        String sound = host.sound;
        // A missing sound is passed on as an empty string.
        if (sound == null) {
            sound = "";
        }
        ClickGuard.startPay(audioId, chapterId, host.goodsId, action, sound, host.audioIconOriginal, host.price, host.goodsName, host.directPay, false);
        new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(13, host), 300L);
        return Unit.INSTANCE;
    }
}
