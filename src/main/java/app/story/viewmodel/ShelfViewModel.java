package app.story.viewmodel;

import androidx.lifecycle.ViewModel;

import content.ShelfEvent;
import kotlinx.coroutines.flow.h_2;
import kotlinx.coroutines.flow.k_2;
import state.PageState;

/**
 * stateFlow starts at null and is exposed through stateFlowPublic. eventQueue is created with 10.
 */
public final class ShelfViewModel extends ViewModel {
    public final k_2 stateFlow = ae.e_2.f(null);
    public final h_2 stateFlowPublic = new h_2<>(stateFlow);
    public final PageState<ShelfEvent> eventQueue = new PageState<>(10);
}
