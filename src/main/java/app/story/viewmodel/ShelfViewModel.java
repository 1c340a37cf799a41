/*
 * Holds a state flow that starts as null and is exposed read-only through stateFlowPublic. Also
 * holds eventQueue, a PageState of AudioItem built with 10.
 */
package app.story.viewmodel;

import androidx.lifecycle.ViewModel;

import model.AudioItem;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import paging.PageState;

public final class ShelfViewModel extends ViewModel {
    public final MutableStateFlow stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    public final StateFlow stateFlowPublic = kotlinx.coroutines.flow.FlowKt.asStateFlow(stateFlow);
    public final PageState<AudioItem> eventQueue = new PageState<>(10);
}
