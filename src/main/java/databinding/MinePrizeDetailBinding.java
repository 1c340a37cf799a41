/*
 * Holds the prize detail screen's content text and result button under a ConstraintLayout root.
 * inflate creates the layout and bind fills the fields from the mPrize ids, throwing with the name
 * of the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evmeria.android.ilisten.watch.R;

/**
 * Binding of mine_prize_detail_activtiy.xml (MinePrizeDetailActivity).
 */
public final class MinePrizeDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView contentLabel;
    @NonNull
    public final Button resultButton;

    /**
     * Public, so callers may also pass views directly, without bind's lookups.
     */
    public MinePrizeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentLabel, @NonNull Button resultButton) {
        this.rootView = rootView;
        this.contentLabel = contentLabel;
        this.resultButton = resultButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinePrizeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinePrizeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching is done below, and then the
        // parent must be non-null.
        View root = inflater.inflate(R.layout.mine_prize_detail_activtiy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinePrizeDetailBinding bind(@NonNull View rootView) {
        // The content label is searched first; if it is absent, the button is not looked up and
        // the message names the label's id.
        int id = R.id.mPrizeContentLabel;
        TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
        if (contentLabel != null) {
            id = R.id.mPrizeResultBtn;
            Button resultButton = ViewBindings.findChildViewById(rootView, id);
            if (resultButton != null) {
                // The cast needs the root to be a ConstraintLayout, or it throws
                // ClassCastException after both views were found.
                return new MinePrizeDetailBinding((ConstraintLayout) rootView, contentLabel, resultButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
