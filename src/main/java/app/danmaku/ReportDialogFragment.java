/*
 * Shows a dialog that asks the user to confirm a report and cannot be cancelled. setupViews gets a
 * DanmakuPostViewModel scoped to this fragment and observes its selectedIndex. onViewReady reads
 * the dm_id argument and wires the confirm and cancel labels to ReportClickListener types 0 and 1.
 */
package app.danmaku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import adventure.level.SwitchObserver;

import app.common.BaseDialogFragment;

import com.evmeria.android.ilisten.watch.R;

public class ReportDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    public DanmakuPostViewModel viewModel;

    public int dmId;

    public TextView confirmLabel;
    public TextView cancelLabel;

    @Override
    public void setupViews(Bundle args) {
        this.viewModel = new ViewModelProvider(this).get(DanmakuPostViewModel.class);


        this.viewModel.selectedIndex.observe(this, new SwitchObserver(7, this));


    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.danmaku_report_dialog_fragment, container, false);
    }

    @Override
    public void onViewReady(View view) {

        // The confirm handler reads dmId and viewModel at tap time, so both must be set before the
        // labels can be tapped; Bundle.getInt yields 0 when dm_id is absent.
        this.dmId = this.getArguments().getInt("dm_id");

        this.confirmLabel = view.findViewById(R.id.mReportConfirmLabel);
        this.cancelLabel = view.findViewById(R.id.mReportCancelLabel);

        confirmLabel.setOnClickListener(new ReportClickListener(this, 0));
        cancelLabel.setOnClickListener(new ReportClickListener(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so the cancel label is the
        // shown way to dismiss it.
        setCancelable(false);
    }
}
