/*
 * Receives one load's outcome; loadInto uses context for Glide and T to pick the decode type.
 */
package imageloader;

import android.content.Context;

public abstract class LoadCallback<T> {
    public final Context context;

    public LoadCallback(Context context) {
        this.context = context;
    }

    public abstract void onFailure();

    public abstract void onSuccess(T resource);
}
