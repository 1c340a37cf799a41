/*
 * Reports a playback error code to the cell's listener. When that listener asks for a retry, it
 * picks a user-facing message from the error code and has it shown as a toast on the main thread.
 * Error codes that no case of the switch lists produce no message.
 */
package app.audio;

import android.text.TextUtils;

import kotlin.Unit;
import app.core.MainThreadRunnableCoroutine;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import app.audio.AudioPlayerManager.AudioCell;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import java.util.Arrays;

public final class PlayErrorTask extends Lambda implements Function0 {
    public final AudioCell state;

    public PlayErrorTask(AudioCell state) {
        super(0);
        this.state = state;
    }

    @Override
    public final Object invoke() {
        AudioCell downloadTask = state;
        int i = 0;
        // The listener is read at invoke time; with no listener nothing is reported and no toast
        // is shown.
        if (downloadTask.listener != null) {
            String url = downloadTask.audioUri;
            downloadTask.listener.onErrorCode(downloadTask.errorCode, url);
        }

        // i becomes 1 only when a listener exists and its shouldRetry returns true.
        if (downloadTask.listener != null && downloadTask.listener.shouldRetry()) {
            i = 1;
        }

        if (i != 0) {
            final String format;
            switch (downloadTask.errorCode) {
                case -501:
                case -502:
                case -401: {
                    // Example: errorMessage "timeout" with code -501 gives args {"timeout, ",
                    // -501} and the text "音频播放失败[timeout, -501]"; an empty or null message gives
                    // "音频播放失败[-501]".
                    final Object[] args = {TextUtils.isEmpty(downloadTask.errorMessage) ? "" : Intrinsics.stringPlus(downloadTask.errorMessage, ", "), downloadTask.errorCode};
                    format = String.format("音频播放失败[%s%d]", Arrays.copyOf(args, args.length));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                    break;
                }
                case -211:
                case -212:
                case -213:
                case -201:
                    // Only the code is shown, so -211 gives "音频播放初始化失败[-211]".
                    final Object[] args2 = {downloadTask.errorCode};
                    format = String.format("音频播放初始化失败[%d]", Arrays.copyOf(args2, args2.length));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                    break;
                case -403:
                    format = "音频文件下载异常，播放失败";
                    break;
                case -402:
                    format = "音频文件下载异常，请检查网络";
                    break;
                default:
                    // Other error codes show no toast.
                    return Unit.INSTANCE;
            }

            if (!TextUtils.isEmpty(format)) {
                // Kind 1 sends TaskRunnable down its toast path, which launches its own main-scope
                // coroutine for the ToastRunnable.
                TaskRunnable toastTask = new TaskRunnable(1, format);
                // Touches Dispatchers before the main-thread scope is created.
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // A new scope is built on each call and uses the default start mode, so the task
                // runs later on the main dispatcher and invoke returns without waiting.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MainThreadRunnableCoroutine(toastTask, null));
            }
        }

        return Unit.INSTANCE;
    }
}
