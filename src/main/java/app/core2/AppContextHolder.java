/*
 * Built once by AppComponents from the current Application; it declares no fields or methods.
 */
package app.core2;

import android.app.Application;

public final class AppContextHolder {
    public AppContextHolder(Application context) {
        super();
    }
}
