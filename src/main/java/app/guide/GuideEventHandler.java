/*
 * Implements several unrelated callback interfaces in one class, with the constructor's mode
 * choosing each method's behaviour. The same instance handles codec-name scoring in c, string
 * messages in onChanged, and callback dispatch in a and e. b ignores its arguments.
 */
package app.guide;

import android.net.Uri;

import androidx.lifecycle.Observer;

import app.core2.AppHelper;

import java.util.Map;
import java.util.concurrent.TimeoutException;

import t8.g0_2;

public final class GuideEventHandler
        implements Observer, t8.e_2.b_2, z8.i_2, k9.g_2.a_2, e9.m_2.f_2, s9.f_2 {
    public final int mode;

    public GuideEventHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final int c(Object obj) {
        // Mode 16 returns 1 for names starting with OMX.google or c2.android. It returns -1 only
        // for OMX.MTK.AUDIO.DECODER.RAW while t9.r_2.a is below 26, and 0 otherwise; for example,
        // the MTK name scores 0 once t9.r_2.a reaches 26.
        switch (mode) {
            case 16:
                {
                    String name = ((e9.h_2) obj).a;
                    // Google and Android software codecs rank first; the raw MTK decoder is dropped below API 26
                    return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                            ? t9.r_2.a < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0 : 1;
                }
            // Every other mode scores only the OMX.google prefix, so c2.android names get 0 here.
            default:
                return ((e9.h_2) obj).a.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // All modes behave alike, and the payload must be a String or the cast throws.
        switch (mode) {
            case 0:
                AppHelper.showMessage((String) obj);
                return;
            case 1:
                AppHelper.showMessage((String) obj);
                return;
            default:
                AppHelper.showMessage((String) obj);
                return;
        }
    }

    @Override
    public final z8.f_2[] b(Uri uri, Map map) {
        // The Uri and map are ignored, and each call gets a new one-element array from f.
        return f();
    }

    @Override
    public final void a(g0_2.a_2 callback) {
        switch (mode) {
            case 3:
                {
                    // Mode 3 reports the timeout to the callback through n instead of calling b.
                    TimeoutException e = new TimeoutException("Player release timed out.");
                    callback.n(new t8.l_2(5, e, null, -1, null, 4, 1));
                    return;
                }
            default:
                callback.b();
                return;
        }
    }

    public final void e(y8.f_2.a_2 callback) {
        switch (mode) {
            case 5:
                callback.d();
                return;
            case 6:
                callback.b();
                return;
            case 7:
                callback.a();
                return;
            case 8:
                callback.c();
                return;
            default:
                callback.f();
                return;
        }
    }

    public final z8.f_2[] f() {
        return new z8.f_2[] { new d9.a_2() };
    }
}
