/*
 * Two-button prompt that shows a title, content and confirm text passed in through newInstance.
 * onViewReady binds the labels and attaches ButtonClickListener 0 to cancel and 1 to confirm.
 * Those call cancelListener or confirmListener, which callers assign directly, and then dismiss.
 * setupViews fills the texts from the arguments.
 */
package app.adventure.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import app.common.BaseDialogFragment;

/**
 * @description 游戏NPC激活弹窗 dialog
 */

public class PromptDialog extends BaseDialogFragment {

    public TextView titleLabel;
    public TextView contentLabel;
    public TextView cancelLabel;
    public TextView confirmLabel;
    /**
     * May stay null; ButtonClickListener skips a null listener and still dismisses.
     */
    public DialogInterface.OnClickListener cancelListener;
    public DialogInterface.OnClickListener confirmListener;

    /**
     * 入参到setArguments形式封装起来
     *
     * @param yes   确认提示语
     */
    public static PromptDialog newInstance(String title, String content, String yes) {
        PromptDialog fragment = new PromptDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("yes", yes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.game_npc_active_dialog_fragment, container, false);
    }

    /**
     * 解包数据
     */
    @Override
    public final void setupViews(Bundle bundle) {
        // Needs the arguments from newInstance and labels bound by onViewReady. The cancel label
        // keeps its layout text because only the confirm text is passed in.
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        String yes = getArguments().getString("yes");

        titleLabel.setText(title);
        contentLabel.setText(content);
        confirmLabel.setText(yes);
    }

    @Override
    public final void onViewReady(View view) {
        // NavigationClickListener id 1 does nothing, so background taps are absorbed and only the
        // two labels react.
        view.setOnClickListener(new NavigationClickListener(1));
        titleLabel = (TextView) view.findViewById(R.id.mTitleLabel);
        contentLabel = (TextView) view.findViewById(R.id.mContentLabel);
        cancelLabel = (TextView) view.findViewById(R.id.mCancelLabel);
        confirmLabel = (TextView) view.findViewById(R.id.mConfirmLabel);
        cancelLabel.setOnClickListener(new ButtonClickListener(this, 0));
        confirmLabel.setOnClickListener(new ButtonClickListener(this, 1));
    }

    /**
     * 重写dialog的Style
     */
    @Override
    public final void applyDialogStyle() {
        setStyle(2, R.style.SplashTheme);
    }

}
