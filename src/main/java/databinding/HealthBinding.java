/*
 * Holds the health screen's close button, time label and title under a LinearLayout root. inflate
 * creates the layout and bind fills the fields from ids prefixed mHealth, failing with the name of
 * the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.TimeTextView;

/**
 * Binding of health_activity.xml (HealthActivity).
 */
public final class HealthBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button closeBtn;
    @NonNull
    public final TimeTextView timeLabel;
    @NonNull
    public final TextView titleLabel;

    /**
     * Public, so views can also be supplied directly without the lookups in bind.
     */
    public HealthBinding(@NonNull LinearLayout rootView, @NonNull Button closeBtn, @NonNull TimeTextView timeLabel, @NonNull TextView titleLabel) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.timeLabel = timeLabel;
        this.titleLabel = titleLabel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HealthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; a true
        // flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.health_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HealthBinding bind(@NonNull View rootView) {
        // Order is close button, time label, title; id is updated before each search, so it names
        // the first view not found when the throw below is reached.
        int id = R.id.mHealthCloseBtn;
        Button closeBtn = ViewBindings.findChildViewById(rootView, id);
        if (closeBtn != null) {
            id = R.id.mHealthTimeLabel;
            TimeTextView timeLabel = ViewBindings.findChildViewById(rootView, id);
            if (timeLabel != null) {
                id = R.id.mHealthTitleLabel;
                TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
                if (titleLabel != null) {
                    // The root must be a LinearLayout, or this cast throws after all three lookups
                    // succeeded.
                    return new HealthBinding((LinearLayout) rootView, closeBtn, timeLabel, titleLabel);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
