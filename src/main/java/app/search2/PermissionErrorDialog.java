/*
 * Shows a full-screen dialog whose title and message come from the fragment arguments, with a
 * confirm button routed through a ClickDispatcher. onCreate sets the full-screen style,
 * onCreateView inflates the layout, onViewCreated fills it in, and onResume stretches the window
 * to the screen size each time the dialog resumes. The listener is set by whoever shows the dialog
 * and is cleared on detach.
 */
package app.search2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evmeria.android.ilisten.watch.R;

import java.util.LinkedHashMap;

import adventure.level.ClickDispatcher;
import util.DisplayUtils;

public final class PermissionErrorDialog extends DialogFragment {
    public static final int defaultStyle = 0;
    public final LinkedHashMap cache = new LinkedHashMap();
    public PermissionErrorListener listener;

    /** Told when the dialog is confirmed: the host activity is then closed. */
    public static interface PermissionErrorListener {
        Object getHost();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        cache.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both the dialog and its window can be null, and the resize is skipped in either case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretch the dialog window to the screen size
                DisplayUtils.Size size = DisplayUtils.getScreenSize(getActivity());
                android.view.WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = size.width;
                lp.height = size.height;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the texts stay as they are in the layout, and the confirm button gets
        // no click handler.
        if (bundle == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(bundle.getString("title"));
        ((TextView) view.findViewById(R.id.tv_content)).setText(bundle.getString("content"));
        view.findViewById(R.id.btn_confirm).setOnClickListener(new ClickDispatcher(26, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.fullScreen_dialog_no_trans);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_permission_error, container, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the listener stops the fragment from holding a reference to its old host after
        // it detaches.
        this.listener = null;
    }
}
