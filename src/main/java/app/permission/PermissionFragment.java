/*
 * Matches permission results to callbacks queued in two index-aligned lists: pendingPermissions
 * holds each requested String[] and pendingCallbacks the callback at the same index.
 * onRequestPermissionsResult finds the first queued array equal to the returned permissions, calls
 * its callback and removes both entries.
 */
package app.permission;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionFragment extends Fragment {
    public final LinkedHashMap callbacks;
    /**
     * Must stay the same length as pendingCallbacks; a matched index with no callback would throw
     * IndexOutOfBoundsException.
     */
    public final ArrayList pendingPermissions = new ArrayList();
    public final ArrayList pendingCallbacks = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not recreated on configuration changes, so queued callbacks
        // survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callbacks.clear();
    }

    // Forwards the result to the callback registered for the same permissions, then drops both entries.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        ArrayList localPendings = this.pendingPermissions;
        Iterator i = localPendings.iterator();
        int index = 0;
        while (true) {
            if (!i.hasNext()) {
                // No match leaves index -1, so the result is dropped without calling any callback.
                index = -1;
                break;
            }

            String[] it = (String[]) i.next();
            boolean flag;
            // Arrays match only with equal length and the same entries in the same order:
            // {"A","B"} matches {"A","B"} but not {"B","A"}.
            if (it.length == permissions.length) {
                flag = true;
                for (int j = 0; j < it.length; ++j) {
                    if (!Intrinsics.areEqual(it[j], permissions[j])) {
                        flag = false;
                        break;
                    }
                }
            } else {
                flag = false;
            }

            if (flag) {
                break;
            }
            ++index;
        }

        if (index >= 0) {
            ArrayList localCallbacks = this.pendingCallbacks;
            ((androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback) localCallbacks.get(index)).onRequestPermissionsResult(requestCode, permissions, grantResults);
            localPendings.remove(index);
            localCallbacks.remove(index);
        }
    }

    public PermissionFragment() {
        super();
        this.callbacks = new LinkedHashMap();
    }
}
