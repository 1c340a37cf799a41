/*
 * Contract for a popup that can be shown, dismissed and queried, and that exposes its ListView.
 */
package app.popup;

import android.widget.ListView;

public interface PopupController {
    boolean isShowing();

    void show();

    void dismiss();

    ListView getListView();
}
