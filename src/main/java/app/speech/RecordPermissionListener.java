/*
 * Handles the result of a record-permission request. When the first result is denied, it shows a
 * permission error dialog whose hint and authorization texts come from string resources. The
 * dialog gets its title and content through an arguments bundle, and a SwitchObserver bound to the
 * activity becomes its listener. The dialog is shown under the tag PermissionError only if no
 * fragment with that tag already exists, so repeated denials do not stack dialogs.
 */
package app.speech;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evmeria.android.ilisten.watch.R;

import adventure.level.SwitchObserver;
import app.core.AppGlobals;
import app.search2.PermissionErrorDialog;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import permission.PermissionCallbacks;

public final class RecordPermissionListener implements PermissionCallbacks.PermissionCallback {

    public final FragmentActivity activity;

    public RecordPermissionListener(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public void onRequestPermissionsResult(int i10, String[] strArr, int[] iArr) {
        // -1 is Android's PERMISSION_DENIED value; only the first result is checked, and an empty
        // array, as delivered when a request is interrupted, shows nothing.
        if (iArr.length > 0 && iArr[0] == -1) {
            int i11 = PermissionErrorDialog.defaultStyle;
            String string = AppGlobals.getApplication().getString(R.string.no_record_permission_hint);
            String string2 = AppGlobals.getApplication().getString(R.string.record_permission_authorization);
            FragmentActivity fragmentActivity = this.activity;
            // Throws NullPointerException at this point if the listener was built with a null
            // activity.
            Objects.requireNonNull(fragmentActivity);

            SwitchObserver observer = new SwitchObserver(23, fragmentActivity);
            final String title = string;
            final String content = string2;

            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(content, "content");
            PermissionErrorDialog permissionErrorDialog = new PermissionErrorDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            permissionErrorDialog.setArguments(bundle);
            permissionErrorDialog.listener = observer;
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            Intrinsics.checkNotNullParameter(supportFragmentManager, "supportFragmentManager");
            if (supportFragmentManager.findFragmentByTag("PermissionError") == null) {
                permissionErrorDialog.show(supportFragmentManager, "PermissionError");
            }
        }
    }
}
