package handlers;

import android.view.View;

import com.evmeria.android.ilisten.watch.widget.keyboard.SoftKeyboardView;

import app.ui.binding.TextLayoutBinding;

/**
 * Click listener chosen by type. Type 5: a key of the soft keyboard was tapped; its label goes to
 * the keyboard's item listener, if one is set.
 */
public final class KeyClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public KeyClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        if (type == 5) {
            SoftKeyboardView keyboard = (SoftKeyboardView) target;
            TextLayoutBinding binding = (TextLayoutBinding) extra;
            if (keyboard.itemListener != null) {
                keyboard.itemListener.onItemClick(binding.label.getText().toString());
            }
        }
    }
}
