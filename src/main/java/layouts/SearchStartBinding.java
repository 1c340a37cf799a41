/*
 * Holds the views of the search start layout so a screen reaches them as fields: the root, the
 * result list, the search bar and the word shown in it.
 */
package layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_tim_search_start (built by TimeSearchStartActivity): the hot list, the search
 * bar and its word.
 */
public final class SearchStartBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final ConstraintLayout searchLayout;
    @NonNull
    public final TextView searchWordText;

    public SearchStartBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView resultList, @NonNull ConstraintLayout searchLayout, @NonNull TextView searchWordText) {
        // It stores the given views and looks nothing up.
        this.root = root;
        this.resultList = resultList;
        this.searchLayout = searchLayout;
        this.searchWordText = searchWordText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root given to the constructor, the view a screen shows.
        return root;
    }
}
