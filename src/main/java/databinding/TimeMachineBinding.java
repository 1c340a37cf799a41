/*
 * Stores the two views and root passed to its public constructor as they are; nothing here
 * inflates or checks them.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding of activity_tim_time_machine (built by TimeMachineHomeActivity$BindingFactory): the add
 * button and the pager.
 */
public final class TimeMachineBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final TextView addButton;
    @NonNull
    public final ViewPager2 viewPager;

    public TimeMachineBinding(@NonNull CoordinatorLayout root, @NonNull TextView addButton, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.addButton = addButton;
        this.viewPager = viewPager;
    }

    /**
     * Declared as View, so callers needing CoordinatorLayout methods read the root field.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
