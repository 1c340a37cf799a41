/*
 * Wraps a TypeSummaryView that is both the only field and the root returned by getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.time.view.TypeSummaryView;

public final class TypeSummaryBinding implements ViewBinding {
    @NonNull
    public final TypeSummaryView summary;

    public TypeSummaryBinding(@NonNull TypeSummaryView typeSummaryView) {
        this.summary = typeSummaryView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.summary;
    }
}
