/*
 * LiveData observer that forwards each new value to a stored callback. The type chosen at
 * construction lets one class stand in for many observer registrations. Every switch branch,
 * including the default, calls the same callback with the same value, so the type has no effect on
 * the result. Because of this, any integer is a valid type. Adding a type-specific branch would be
 * the place to change behaviour per type.
 */
package account.qrcode;

import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;

import kotlin.jvm.functions.Function1;

public final class QrObserver implements Observer {
    /**
     * Raw Function1 and a raw Observer mean the value type is never checked when compiling. The
     * callback must accept whatever the observed LiveData emits, and a mismatch only shows when it
     * runs.
     */
    public final Function1 callback;
    /**
     * Only used to choose a switch branch; all branches behave the same.
     */
    public final int type;

    public QrObserver(Function1 function1, int i2) {
        this.type = i2;
        this.callback = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i2 = this.type;
        Function1 function1 = this.callback;
        // The cases from 0 to 27 and the default differ only in the unused reads in cases 0 and 1.
        // For example, a type of 5 or of 99 both simply invoke the callback with the new value.
        switch (i2) {
            case 0:
                String str = QRCodeActivity.lastObjId;
                function1.invoke(obj);
                return;
            case 1:
                String str2 = QRCodeActivity.lastObjId;
                function1.invoke(obj);
                return;
            case 2:
                function1.invoke(obj);
                return;
            case 3:
                function1.invoke(obj);
                return;
            case 4:
                function1.invoke(obj);
                return;
            case 5:
                function1.invoke(obj);
                return;
            case 6:
                function1.invoke(obj);
                return;
            case 7:
                function1.invoke(obj);
                return;
            case 8:
                function1.invoke(obj);
                return;
            case 9:
                function1.invoke(obj);
                return;
            case 10:
                function1.invoke(obj);
                return;
            case 11:
                function1.invoke(obj);
                return;
            case 12:
                function1.invoke(obj);
                return;
            case 13:
                function1.invoke(obj);
                return;
            case 14:
                function1.invoke(obj);
                return;
            case 15:
                function1.invoke(obj);
                return;
            case 16:
                function1.invoke(obj);
                return;
            case 17:
                function1.invoke(obj);
                return;
            case 18:
                function1.invoke(obj);
                return;
            case 19:
                function1.invoke(obj);
                return;
            case 20:
                function1.invoke(obj);
                return;
            case 21:
                function1.invoke(obj);
                return;
            case 22:
                function1.invoke(obj);
                return;
            case 23:
                function1.invoke(obj);
                return;
            case 24:
                function1.invoke(obj);
                return;
            case 25:
                function1.invoke(obj);
                return;
            case 26:
                function1.invoke(obj);
                return;
            case 27:
                function1.invoke(obj);
                return;
            // Any type outside 0 to 27 also forwards the value, so an unexpected type never drops
            // an update.
            default:
                function1.invoke(obj);
                return;
        }
    }
}
