/*
 * Holds a state flow that starts as null and is exposed read-only through stateFlowPublic. Also
 * holds stepLiveData, which DownloadCallback fills with audio step codes 0 to 3.
 */
package app.story.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class HomeViewModel extends ViewModel {
    public final MutableStateFlow stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    public final StateFlow stateFlowPublic = kotlinx.coroutines.flow.FlowKt.asStateFlow(stateFlow);
    public final MutableLiveData<Integer> stepLiveData = new MutableLiveData<>();
}
