/*
 * Prompts the user while not on Wi-Fi and cannot be dismissed by back or an outside tap. If the
 * player is playing when the dialog is created, onCreate pauses it and sets isNoWifi. That flag
 * picks the playback wording in onViewReady and makes Continue resume playback. A click on either
 * button calls the listener's onCancel or onConfirm, then dismisses the dialog. setupViews
 * dismisses at once when no listener is set, so the listener must be assigned before the view is
 * created.
 */
package app.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import player.PlayerManager;

import java.util.LinkedHashMap;

/**
 * 非Wifi网络提示弹窗
 */
public final class NetworkDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public TextView btn_cancel;
    public TextView btn_continue;
    public NetworkDialogListener listener;
    /**
     * True only when this dialog paused running playback, whatever the network state.
     */
    public boolean isNoWifi;
    public final LinkedHashMap dialogViewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With cancelable off, only the two buttons can close the dialog.
        setCancelable(false);

        if (PlayerManager.isPlaying()) {
            isNoWifi = true;
            PlayerManager.pause();
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public final void clearCache() {
        // Replaces the base clearing, so the inherited viewCache is not emptied for this dialog.
        dialogViewCache.clear();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with the fragment's context instead of the given inflater; the container only
        // supplies layout params.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_net_layout, container, false);
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            listener.onCancel();
        } else if (view.getId() == R.id.btn_continue) {
            if (isNoWifi) {
                // Playback resumes only if this dialog paused it in onCreate.
                PlayerManager.restorePlayback();
            }
            listener.onConfirm();
        }
        // Clicks on either button end here; clicks on any other view also dismiss without calling
        // the listener.
        dismiss();
    }

    @Override
    public final void onViewReady(View view) {
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_continue = view.findViewById(R.id.btn_continue);
        btn_continue.setOnClickListener(this);
        TextView titleView = view.findViewById(R.id.dialog_title);

        // Choosing the texts here depends on onCreate having already set isNoWifi, which it does
        // before the view exists.
        if (isNoWifi) {
            btn_continue.setText(getResources().getString(R.string.text_play_no_wifi_goto_play));
            btn_cancel.setText(getResources().getString(R.string.text_play_no_wifi_stop_play));
            titleView.setText(getResources().getString(R.string.text_play_no_wifi));
        } else {
            btn_continue.setText(getResources().getString(R.string.text_play_no_wifi_goto_use));
            btn_cancel.setText(getResources().getString(R.string.text_play_no_wifi_stop_use));
            titleView.setText(getResources().getString(R.string.text_play_no_wifi_visit));
        }

    }

    public interface NetworkDialogListener {
        void onConfirm();
        void onCancel();
    }

}
