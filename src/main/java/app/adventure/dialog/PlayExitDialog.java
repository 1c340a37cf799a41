/*
 * Confirms leaving a fight and logs a stop_fighting analytics event for each way the dialog
 * closes. The ids passed as arguments are copied into fields in onViewReady and sent with every
 * event. Confirm logs success and finishes the activity, while cancel logs a failure and only
 * dismisses. The answered flag tells onDismiss whether a button already logged, so a close without
 * a button press adds a failure event of its own.
 */
package app.adventure.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import analytics.EventBuilder;
import app.common.BaseDialogFragment;

public class PlayExitDialog extends BaseDialogFragment {
    public TextView confirmLabel;
    public boolean answered;
    public int npcId;
    public int episodeId;
    public int questionId;
    public int questionNumber;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both buttons set answered before calling dismiss, so their dismissals skip this block
        // and each close logs one event, not two.
        if (!this.answered) {
            EventBuilder logBuilder = new EventBuilder(null, "stop_fighting", "1");
            logBuilder.putInt("npc_id", npcId);
            logBuilder.putInt("level_id", episodeId);
            logBuilder.putInt("question_id", questionId);
            logBuilder.putInt("question_number", questionNumber);
            logBuilder.putString("status", "failed");
            logBuilder.putString("failed_refer", "alert_close_gesture");
            logBuilder.send(false);
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.adventure_play_exit_dialog_fragment, container, false);
    }

    @Override
    public final void setupViews(Bundle bundle) {
    }

    @Override
    public final void onViewReady(View view) {
        // NavigationClickListener id 0 does nothing, so taps on the background are absorbed and
        // not passed to views behind it.
        view.setOnClickListener(new NavigationClickListener(0));
        Bundle arguments = this.getArguments();
        // Without arguments all four ids stay 0 and are logged as 0. episode_id is sent under the
        // level_id key.
        if (arguments != null) {
            npcId = arguments.getInt("npc_id");
            episodeId = this.getArguments().getInt("episode_id");
            questionId = this.getArguments().getInt("question_id");
            questionNumber = this.getArguments().getInt("question_number");
        }
        TextView textView = (TextView) view.findViewById(R.id.mSystemDialogTitleLabel);
        this.confirmLabel = (TextView) view.findViewById(R.id.mSystemDialogConfirmLabel);
        ((TextView) view.findViewById(R.id.mSystemDialogCancelLabel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PlayExitDialog dialog = PlayExitDialog.this;
                dialog.answered = true;
                EventBuilder logBuilder = new EventBuilder(null, "stop_fighting", "1");
                logBuilder.putInt("npc_id", dialog.npcId);
                logBuilder.putInt("level_id", dialog.episodeId);
                logBuilder.putInt("question_id", dialog.questionId);
                logBuilder.putInt("question_number", dialog.questionNumber);
                logBuilder.putString("status", "failed");
                logBuilder.putString("failed_refer", "alert_cancel_click");
                logBuilder.send(false);
                dialog.dismiss();
            }
        });
        confirmLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PlayExitDialog dialog = PlayExitDialog.this;
                dialog.answered = true;
                EventBuilder logBuilder = new EventBuilder(null, "stop_fighting", "1");
                logBuilder.putInt("npc_id", dialog.npcId);
                logBuilder.putInt("level_id", dialog.episodeId);
                logBuilder.putInt("question_id", dialog.questionId);
                logBuilder.putInt("question_number", dialog.questionNumber);
                logBuilder.putString("status", "succeed");
                logBuilder.putString("succeed_refer", "alert_ok_click");
                logBuilder.send(false);
                dialog.dismiss();
                // Finishing the activity comes after the dismiss, so confirming leaves the fight
                // screen entirely.
                dialog.getActivity().finish();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(2, R.style.SplashTheme);
        // Not cancelable, so back presses and outside taps never reach onDismiss through a
        // gesture-free close path of their own.
        setCancelable(false);
    }
}
