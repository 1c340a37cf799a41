/*
 * Shows a one-button dialog. newInstance packs the title and button text into the arguments
 * Bundle, onViewReady binds both to the labels, and tapping the button only dismisses the dialog,
 * with no result passed back to the caller.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import app.common.BaseDialogFragment;

public class ConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public TextView confirmView;
    public TextView titleView;

    /**
     * Use this factory rather than the bare constructor, because onViewReady reads "title" and
     * "btn" from getArguments() and would fail on a null Bundle.
     */
    public static ConfirmDialogFragment newInstance(String title, String btn) {
        ConfirmDialogFragment f = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("btn", btn);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.d_confirm_dialog_fragment, container, false);
    }

    @Override
    public final void setupViews(Bundle args) {

    }

    @Override
    public final void onViewReady(View contentView) {
        titleView = contentView.findViewById(R.id.mSystemDialogTitleLabel);
        confirmView = contentView.findViewById(R.id.mSystemDialogCommitLabel);
        // The fragment is its own listener, so onClick below handles every tap on the button.
        confirmView.setOnClickListener(this);
        String title = getArguments().getString("title");
        String btn = getArguments().getString("btn");
        titleView.setText(title);
        confirmView.setText(btn);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
