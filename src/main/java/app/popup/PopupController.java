package app.popup;

import androidx.appcompat.widget.f0_2;

/**
 * Contract for a popup that can be shown, dismissed and checked for visibility.
 */
public interface PopupController {
    boolean isShowing();

    void show();

    void dismiss();

    f0_2 getListView();
}
