/*
 * A plain ViewModel whose only code is its constructor.
 */
package app.history;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class HistoryViewModel extends ViewModel {
    public HistoryViewModel() {
        new MutableLiveData<>();
    }
}
