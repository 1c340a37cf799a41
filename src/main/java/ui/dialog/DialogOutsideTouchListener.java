/*
 * Touch listener that lets a dialog react to taps outside its content. It rebuilds the content
 * bounds from the window offset given at construction plus the content view's position, and
 * ignores touches inside them. For any other touch it passes a copy of the event to
 * Dialog.onTouchEvent, whose result becomes the listener's return value.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect windowBounds) {
        this.dialog = dialog;
        this.left = windowBounds.left;
        this.top = windowBounds.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View contentView = v.findViewById(android.R.id.content);
        // With window offset (100, 200) and content at (10, 20) sized 300x400, the rectangle is
        // (110, 220)-(410, 620), so a touch at (50, 300) falls outside it.
        float contentLeft = this.left + contentView.getLeft();
        float contentTop = this.top + contentView.getTop();
        float contentRight = contentLeft + contentView.getWidth();
        float contentBottom = contentTop + contentView.getHeight();

        // Touches inside the content are left to the normal handling.
        RectF rect = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        if (rect.contains(event.getX(), event.getY())) {
            return false;
        }

        // Hand the dialog a copy of the event marked as an outside touch.
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Below API 28 the copy becomes a down event placed just outside the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            // With a slop of 16 the point is (-17, -17), more than the slop beyond the window's
            // top-left corner.
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();
        return dialog.onTouchEvent(outsideEvent);
    }
}
