/*
 * Stores four views handed to its public constructor without looking anything up, and exposes the
 * ConstraintLayout as the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.widget.keyboard.EditorView;
import com.evmeria.android.ilisten.watch.widget.keyboard.SoftKeyboardView;

/**
 * Binding of activity_tim_search (built by TimSearchCapitalInputActivity$BindingFactory): the
 * letter editor, the soft keyboard and the search button.
 */
public final class SearchCapitalInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EditorView editor;
    @NonNull
    public final SoftKeyboardView keyboard;
    @NonNull
    public final TextView searchButton;

    /**
     * Nothing here checks the arguments for null; the NonNull annotations only inform tools.
     */
    public SearchCapitalInputBinding(@NonNull ConstraintLayout root, @NonNull EditorView editor, @NonNull SoftKeyboardView keyboard, @NonNull TextView searchButton) {
        this.root = root;
        this.editor = editor;
        this.keyboard = keyboard;
        this.searchButton = searchButton;
    }

    /**
     * Declared as View, so callers needing ConstraintLayout methods use the root field.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
