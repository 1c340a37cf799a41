package app.search2;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class SearchWordsViewModel extends ViewModel {
    /**
     * Filled by SearchWordsLoader with the grouped words, one display entry each.
     */
    public final d0_2<ArrayList<String>> words = new d0_2<>();
}
