/*
 * Shows a title-and-content notice whose only button dismisses it and whose back and menu keys are
 * swallowed. onViewReady finds the labels and wires the button and the key blocker. setupViews
 * fills the labels from the "title", "content" and "fun" arguments, so it relies on onViewReady
 * having already assigned them. A "fun" value of 2 also resumes the player when the views are set
 * up.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.umcrash.R;

import player.PlayerManager;
import app.common.BaseDialogFragment;

public class EnableDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_FUN = 0;
    public int fun;

    /** The "fun" argument under the name the know button's click reads (1 exits the app). */
    public final int getMode() {
        return fun;
    }
    public TextView titleView;
    public TextView contentView;

    @Override
    public final void setupViews(Bundle args) {
        titleView.setText(getArguments().getString("title"));
        contentView.setText(getArguments().getString("content"));
        // fun stays 0 (DEFAULT_FUN) when the argument is absent, since Bundle.getInt returns 0 for
        // a missing key.
        fun = getArguments().getInt("fun");
        if (fun == 2) {
            PlayerManager.resume();
        }
        applyDialogStyle();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(com.evmeria.android.ilisten.watch.R.layout.d_enable_dialog_fragment, container, false);
    }

    @Override
    public final void onViewReady(View contentView) {
        titleView = contentView.findViewById(R.id.title);
        this.contentView = contentView.findViewById(R.id.content);
        contentView.findViewById(com.evmeria.android.ilisten.watch.R.id.know).setOnClickListener(v -> {
            dismiss();
        });
        // Requires getDialog() to be non-null at this point; without the blocker, a back press
        // would close the dialog.
        getDialog().setOnKeyListener(new BackKeyBlocker());
    }

    // Swallows the back and menu keys so the dialog cannot be closed with them.
    public static final class BackKeyBlocker implements DialogInterface.OnKeyListener {
        @Override
        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            // Any other key returns false and gets the dialog's normal handling.
            return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }
}
