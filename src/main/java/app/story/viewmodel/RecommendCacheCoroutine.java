package app.story.viewmodel;

/* compiled from: MainViewModel.kt */
@ee.d_2(c = "com.evmeria.android.ilisten.watch.story.viewmodel.MainViewModel", f = "MainViewModel.kt", l = 115, m = "loadRecommendCache")
public final class RecommendCacheCoroutine extends ee.c_2 {
    public int label;
    public Object result;
    public final MainViewModel viewModel;

    public RecommendCacheCoroutine(MainViewModel mainViewModel, ce.d_2<? super RecommendCacheCoroutine> continuation) {
        super((ce.d_2) continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object n(Object obj) {
        // Holds the value the suspension resumed with, for loadRecommendCache to read.
        this.result = obj;
        // Setting the sign bit in label marks this as a resumed call, so loadRecommendCache
        // continues from its saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return MainViewModel.loadRecommendCache(this.viewModel, this);
    }
}
