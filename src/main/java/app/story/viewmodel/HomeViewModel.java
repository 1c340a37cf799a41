package app.story.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.e0_2;

import kotlinx.coroutines.flow.h_2;
import kotlinx.coroutines.flow.k_2;

/**
 * stateFlow starts at null and is exposed through stateFlowPublic. stepLiveData carries the step
 * codes posted by DownloadCallback.
 */
public final class HomeViewModel extends ViewModel {
    public final k_2 stateFlow = ae.e_2.f(null);
    public final h_2 stateFlowPublic = new h_2<>(stateFlow);
    public final e0_2<Integer> stepLiveData = new e0_2<>();
}
