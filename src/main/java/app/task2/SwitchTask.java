/*
 * Runs one action chosen by taskType. Values 0 to 4 each do a single short step: show a toast, set
 * a referral source, refresh DaddyManager, reset ClickGuard, or reset recording. Any other value
 * runs one recording tick: it raises the elapsed count, stops the timer and recording once the
 * count reaches the limit, and copies the count into the active recorder.
 */
package app.task2;

import app.daddy.support.DaddyHelper;
import kotlin.Unit;

import com.evmeria.android.ilisten.watch.adventure.ui.GameChallengeResultActivity;
import com.evmeria.android.ilisten.watch.adventure.ui.GameMainActivity;
import com.evmeria.android.ilisten.watch.daddy.DaddyActivity;

import daddy.DaddyManager;

import util.ToastUtils;

import mf.ClickGuard;

import recognizer.RecognizerManager;

import app.recorder.Mp3Recorder;

import java.util.concurrent.ExecutorService;

public final class SwitchTask implements Runnable {

    /**
     * Fixed at construction; a value outside 0 to 4 takes the default branch.
     */
    public final int taskType;

    public SwitchTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Case 0 only shows a fixed toast text.
                ToastUtils.show("登录成功");
                return;
            case 1:
                int resultRequestCode = GameChallengeResultActivity.DEFAULT_CODE;
                // Records the timeout alert as the source GameMainActivity was opened from.
                GameMainActivity.referFrom = "timeout_alert";
                return;
            case 2:
                int daddyRequestCode = DaddyActivity.requestCode;
                DaddyManager.INSTANCE.refresh();
                return;
            case 3:
                ClickGuard.reset();
                return;
            case 4:
                Mp3Recorder mp3Recorder = RecognizerManager.INSTANCE.getRecorder();
                RecognizerManager.resetRecording();
                return;
            default:
                // Counts elapsed seconds and stops recording once the limit is reached.
                try {
                    int elapsed = RecognizerManager.elapsedSeconds + 1;
                    RecognizerManager.elapsedSeconds = elapsed;
                    // Because the check is >= rather than ==, the tick that brings the count to
                    // the limit and every later tick take this branch.
                    if (elapsed >= RecognizerManager.ERROR_CODE_BASE) {
                        Mp3Recorder currentRecorder = RecognizerManager.INSTANCE.getRecorder();
                        ExecutorService timer = RecognizerManager.timer;
                        if (timer != null) {
                            // shutdownNow stops the executor from taking further tasks, and the
                            // field is then cleared.
                            timer.shutdownNow();
                        }
                        RecognizerManager.timer = null;
                        // Recording is stopped only when it is still active.
                        if (RecognizerManager.INSTANCE.getRecording()) {
                            RecognizerManager.stopRecording(true);
                        }
                    }
                    Mp3Recorder activeRecorder = RecognizerManager.INSTANCE.getRecorder();
                    if (activeRecorder != null) {
                        // Copies the elapsed second count into the recorder even on ticks below
                        // the limit.
                        activeRecorder.bufferSize = RecognizerManager.elapsedSeconds;
                        Unit unit = Unit.INSTANCE;
                        return;
                    }
                    return;
                } catch (Throwable throwable) {
                    // Any Throwable is passed to wrapFailure and not rethrown, so run returns
                    // normally.
                    DaddyHelper.wrapFailure(throwable);
                    return;
                }
        }
    }
}
