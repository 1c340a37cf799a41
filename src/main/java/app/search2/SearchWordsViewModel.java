/*
 * Holds the entries that SearchWordsLoader produces, each one or two words joined by a line break.
 */
package app.search2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class SearchWordsViewModel extends ViewModel {
    public final MediatorLiveData<ArrayList<String>> words = new MediatorLiveData<>();
}
