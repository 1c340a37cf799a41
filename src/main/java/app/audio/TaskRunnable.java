/*
 * Holds a kind and an untyped payload and acts on both when run. PlayErrorTask builds one with
 * kind 1 and a message string.
 */
package app.audio;

import android.app.Application;

import com.seldatra.android.common.util.ToastRunnable;
import app.core.AppGlobals;
import app.core.MainThreadRunnableCoroutine;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class TaskRunnable implements Runnable {
    public final int kind;

    /**
     * Must be a Function0 for kind 0 and a String for any other kind, or the cast in run throws
     * ClassCastException; a null payload fails the null checks.
     */
    public final Object payload;

    public TaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    // Kind 0 runs the payload as a function; any other kind shows the payload as a toast.
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final Function0 function = (Function0) payload;
                Intrinsics.checkNotNullParameter(function, "$function");
                function.invoke();
                return;
            }
            default: {
                String msg = (String) payload;
                Intrinsics.checkNotNullParameter(msg, "$msg");
                // The toast is built on the application object from AppGlobals, not on a context
                // supplied by the caller.
                Application application = AppGlobals.getApplication();
                Intrinsics.checkNotNullParameter(application, "$this$toast");
                ToastRunnable toastRunnable = new ToastRunnable(application, msg, 1);
                // Touches Dispatchers before the main-thread scope is created.
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // ToastRunnable runs inside a coroutine on a new main-dispatcher scope, so run
                // returns before the toast is shown.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MainThreadRunnableCoroutine(toastRunnable, null));
                return;
            }
        }
    }
}
