/*
 * A Runnable that does one of two jobs, chosen by the kind its constructor sets: kind 0 shows a
 * toast and kind 1 counts runs and starts filling recommended audios once a limit is reached.
 * AppHelper.showToast posts kind 0 to the main looper.
 */
package app.core2;

import android.content.Context;

import app.sync.records.SyncScopeUtils;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import util.ToastUtils;
import app.search2.FillRecommendAudiosCoroutine;
import app.search2.SearchResultViewModel;
import kotlinx.coroutines.Dispatchers;

public final class DelayedTask implements Runnable {
    /**
     * 0 from the toast constructor, 1 from the counter constructor; run treats any value other
     * than 0 as the counter job.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final int extraInt;

    public DelayedTask(Context context, CharSequence text, int length) {
        this.kind = 0;
        this.firstArg = context;
        this.secondArg = text;
        this.extraInt = length;
    }

    public DelayedTask(IntRef count, int limit, SearchResultViewModel vm) {
        this.kind = 1;
        this.firstArg = count;
        this.extraInt = limit;
        this.secondArg = vm;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.firstArg;
                CharSequence text = (CharSequence) this.secondArg;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(text, "$text");
                ToastUtils.show(context, text, this.extraInt);
                return;
            default:
                IntRef count = (IntRef) this.firstArg;
                SearchResultViewModel vm = (SearchResultViewModel) this.secondArg;
                // The IntRef is shared by every task built with it, so counts add up across runs;
                // with limit 3 the third run and each later one launch the fill.
                count.element++;
                if (count.element >= this.extraInt) {
                    vm.getClass();
                    // The fill runs as FillRecommendAudiosCoroutine on an IO-dispatched scope, off
                    // the caller's thread.
                    SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, (kotlin.jvm.functions.Function2) (scope, continuation) -> new FillRecommendAudiosCoroutine(vm).run((kotlin.coroutines.Continuation) continuation), 3);
                    return;
                } else {
                    return;
                }
        }
    }
}
