/*
 * Non-cancelable dialog listing opening hours for weekdays and weekends from a serialized
 * schedule. newInstance stores the schedule under key_open_bean. onViewReady binds the two labels
 * and the confirm button, and setupViews then fills the labels.
 */
package app.adventure.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import adventure.level.ClickDispatcher;
import app.common.BaseDialogFragment;
import app.question.AdventureConfig;

public class OpenDialog extends BaseDialogFragment {
    public TextView weekdayLabel;
    public TextView weekendLabel;
    public Runnable dismissAction;

    @Override
    public final void setupViews(Bundle bundle) {
        // getArguments() must be non-null, which newInstance guarantees. A null schedule shows two
        // empty labels.
        AdventureConfig.OpenSchedule bean = (AdventureConfig.OpenSchedule) this.getArguments().getSerializable("key_open_bean");
        // Semicolons become line breaks, so "9:00-12:00;14:00-18:00" is shown on two lines.
        weekdayLabel.setText(bean != null ? bean.weekdays.replace(";", "\n") : "");
        TextView textView = weekendLabel;
        String str2 = "";
        if (bean != null) {
            str2 = bean.weekend.replace(";", "\n");
        }
        textView.setText(str2);
    }

    public static OpenDialog newInstance(AdventureConfig.OpenSchedule openScheduleBean) {
        OpenDialog f = new OpenDialog();
        Bundle b = new Bundle();
        b.putSerializable("key_open_bean", openScheduleBean);
        f.setArguments(b);
        return f;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(false);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.adventure_open_dialog_fragment, container, false);
    }

    @Override
    public final void onViewReady(View view) {
        // These labels are assigned here and written by setupViews, so setupViews must run after
        // this method.
        weekdayLabel = (TextView) view.findViewById(R.id.mOpenMessageLabel);
        weekendLabel = (TextView) view.findViewById(R.id.mOpenMessageLabel2);
        view.findViewById(R.id.mOpenConfirmLabel).setOnClickListener(new ClickDispatcher(1, this));
    }


}
