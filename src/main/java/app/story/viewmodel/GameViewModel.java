/*
 * Plays short sound clips after pausing the main player. Loops a three-image animation on an
 * ImageView until it is cancelled. Offers a 3.5-second countdown that reports whole seconds left
 * and then times out. The running animation timer is kept in daddyTimer so that starting a new one
 * cancels the old one. lastResult is static, so it is shared across instances and starts at -1.
 */
package app.story.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.evmeria.android.ilisten.watch.R;

import app.audio.AudioPlayerManager;
import app.common.BaseViewModel;
import app.home.TreatCountdownListener;
import kotlin.jvm.internal.Intrinsics;
import player.PlayerManager;

public final class GameViewModel extends BaseViewModel {
    public static int lastResult = -1;
    public CountDownTimer daddyTimer;
    public int round;
    public final int[] daddyImages = {R.drawable.daddy_shears_ex, R.drawable.daddy_rock_ex, R.drawable.daddy_paper_ex};
    public final int[] childImages = {R.drawable.child_shears_ex, R.drawable.child_rock_ex, R.drawable.child_paper_ex};
    /**
     * Three fixed display strings, the same count as the image arrays.
     */
    public final String[] daddyResultTexts = {"\u888b\u8fea\u51fa\u4e86\u526a\u5200", "\u888b\u8fea\u51fa\u4e86\u77f3\u5934",
            "\u888b\u8fea\u51fa\u4e86\u5e03"};

    public GameViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * Pauses the main player first so that it and the clip do not play over each other.
     */
    public final void playSound(String str) {
        PlayerManager playerManager = PlayerManager.instance;
        if (PlayerManager.isPlaying()) {
            PlayerManager.pause();
        }
        AudioPlayerManager.play(str, 0, null, 30);
    }

    public static final class ImageCountDown extends CountDownTimer {
        public final ImageView imageView;
        /**
         * The same three images as daddyImages, in reverse order.
         */
        public final int[] imageIds = {R.drawable.daddy_paper_ex, R.drawable.daddy_rock_ex, R.drawable.daddy_shears_ex};
        /**
         * Not reset when the timer restarts, so the image sequence carries on instead of starting
         * over.
         */
        public int tick = 0;

        public ImageCountDown(ImageView imageView) {
            // A 20 s span with a 500 ms interval gives about 40 image changes per run.
            super(20000L, 500L);
            this.imageView = imageView;
        }

        @Override // android.os.CountDownTimer
        public final void onFinish() {
            // Restarting on finish makes the animation loop until cancel() is called, as
            // startDaddyAnimation does.
            start();
        }

        @Override // android.os.CountDownTimer
        public final void onTick(long j) {
            // Example: tick goes 1, 2, 3, 4, giving indices 1, 2, 0, 1. That shows rock, shears,
            // paper, rock.
            int i = this.tick + 1;
            this.tick = i;
            int[] iArr = this.imageIds;
            this.imageView.setImageResource(iArr[i % iArr.length]);
        }
    }

    public static final class ResultCountDown extends CountDownTimer {
        public final ResultCallback callback;

        /**
         * The listener is stored as a ResultCallback, so TreatCountdownListener must implement
         * that interface.
         */
        public ResultCountDown(TreatCountdownListener treatCountdownListener) {
            super(3500L, 1000L);
            this.callback = treatCountdownListener;
        }

        @Override // android.os.CountDownTimer
        public final void onFinish() {
            this.callback.onTimeout();
        }

        @Override // android.os.CountDownTimer
        public final void onTick(long j) {
            // Integer division truncates. 3500 ms left reports 3, 2400 ms reports 2, and anything
            // under 1000 ms reports 0.
            this.callback.onCountdown((int) (j / 1000));
        }
    }

    public final void startDaddyAnimation(ImageView imageView) {
        // The timer is replaced by a new one. Any timer started earlier is cancelled before it is
        // replaced.
        if (this.daddyTimer != null) {
            this.daddyTimer.cancel();
        }
        this.daddyTimer = new ImageCountDown(imageView);
        CountDownTimer countDownTimer = this.daddyTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("daddyTimer");
            throw null;
        }
    }

    /**
     * Receiver for ResultCountDown: whole seconds left on each tick, then one timeout.
     */
    public interface ResultCallback {
        void onCountdown(int i);

        void onTimeout();
    }
}
