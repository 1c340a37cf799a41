/*
 * Contract that GlideImageEngine implements: loading into a view or into a callback, pausing and
 * resuming per activity, and releasing memory.
 */
package imageloader;

import android.app.Application;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public interface ImageEngine {
    void trimMemory(Application context, int level);

    void clearMemory(Application application);

    void load(ImageView imageView, ImageRequest imageOptions);

    <T> void loadInto(LoadCallback<T> loadCallback, ImageRequest imageOptions);

    void pause(FragmentActivity context);

    void resume(FragmentActivity context);
}
