/*
 * Shows a report prompt with a title and confirm and cancel labels, all taken from the arguments
 * Bundle. onViewReady copies the three strings into fields and binds them to the labels. It then
 * gives each label a ReportClickListener, 0 for confirm and 1 for cancel, which calls the optional
 * callback and dismisses the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import app.common.BaseDialogFragment;

public class ReportDialogFragment extends BaseDialogFragment {
    public String title, enableText, cancelText;
    public TextView enableView;
    public TextView cancelView;
    public TextView titleView;
    /**
     * Set by the caller after creation and not stored in the arguments. A null value skips the
     * notification, while both buttons still dismiss the dialog.
     */
    public ReportCallback callback;

    public interface ReportCallback {
        void onConfirm();

        void onCancel();
    }


    public static ReportDialogFragment newInstance(String content, String enableText, String cancelText) {
        ReportDialogFragment f = new ReportDialogFragment();
        Bundle args = new Bundle();
        // The content text is stored under the "title" key, which onViewReady reads into the title
        // label.
        args.putString("title", content);
        args.putString("enable", enableText);
        args.putString("cancel", cancelText);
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
        return inflater.inflate(R.layout.danmaku_report_dialog_fragment, container, false);
    }

    @Override
    public final void setupViews(Bundle args) {

    }

    @Override
    public final void onViewReady(View contentView) {
        title = getArguments().getString("title");
        enableText = getArguments().getString("enable");
        cancelText = getArguments().getString("cancel");
        titleView = contentView.findViewById(R.id.mTitleLabel);
        enableView = contentView.findViewById(R.id.mReportConfirmLabel);
        cancelView = contentView.findViewById(R.id.mReportCancelLabel);
        titleView.setText(title);
        enableView.setText(enableText);
        cancelView.setText(cancelText);
        enableView.setOnClickListener(new ReportClickListener(this, 0));
        cancelView.setOnClickListener(new ReportClickListener(this, 1));
    }

}
