/*
 * Continuation for MainViewModel.loadRecommendCache. When resumed, it stores the result and calls
 * that function again with itself, so the function can carry on from the saved label.
 */
package app.story.viewmodel;

/* compiled from: MainViewModel.kt */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.evmeria.android.ilisten.watch.story.viewmodel.MainViewModel", f = "MainViewModel.kt", l = 115, m = "loadRecommendCache")
public final class RecommendCacheCoroutine extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final MainViewModel viewModel;

    public RecommendCacheCoroutine(MainViewModel mainViewModel, kotlin.coroutines.Continuation<? super RecommendCacheCoroutine> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resume. Example: label 1 becomes 0x80000001, which the
        // function can tell apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return MainViewModel.loadRecommendCache(this.viewModel, this);
    }
}
