/*
 * Full-screen, non-cancelable dialog that loads a GIF from the "gifUrl" argument into its image
 * view. On a successful load it posts a task holding this fragment to the main thread after the
 * "gifTime" delay in ms; on a failed load it dismisses itself. Views looked up by id are kept in
 * viewCache until the view is destroyed.
 */
package app.plaza;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmeria.android.ilisten.watch.R;

import app.nav.ResourceIds;
import app.task2.BackgroundTask;

import imageloader.ImageRequest;
import imageloader.LoadCallback;

import java.util.LinkedHashMap;

public final class GifDialogFragment extends androidx.fragment.app.DialogFragment {
    public long gifDelay;
    public final LinkedHashMap viewCache;
    public String gifUrl;

    public GifDialogFragment() {
        // The 2000 ms default lasts only until onViewCreated, which overwrites it with the
        // "gifTime" argument, or with 0 when that argument is absent.
        this.gifDelay = 2000L;
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, used here with a transparent full-screen
        // theme.
        setStyle(2, R.style.fullScreen_dialog_trans);
        // Back presses and outside taps can't close the dialog, so closing depends on code calling
        // dismiss, such as the load-failure callback.
        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.show_gif_fragment, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops references to the old view tree, so a recreated view isn't
        // served stale views.
        this.viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        this.gifUrl = String.valueOf(bundle != null ? bundle.getString("gifUrl", "") : null);
        Bundle bundle2 = getArguments();
        this.gifDelay = bundle2 != null ? bundle2.getLong("gifTime", 0L) : 0L;
        String url = this.gifUrl;
        ImageRequest.ImageRequestBuilder imageRequestBuilder = new ImageRequest.ImageRequestBuilder(url);
        Context context = getContext();
        imageRequestBuilder.callback = new LoadCallback(context) {
            @Override
            public final void onSuccess(Object obj) {
                Drawable resource = (Drawable) obj;
                GifDialogFragment gifDialogFragment = GifDialogFragment.this;
                // gifDelay is read when the load succeeds, so the value used is the argument value
                // set earlier in onViewCreated.
                new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(16, gifDialogFragment), gifDialogFragment.gifDelay);
            }

            @Override
            public final void onFailure() {
                GifDialogFragment.this.dismiss();
            }
        };
        // Resolve the gif view through the cache, caching it only when found
        int gifViewId = ResourceIds.iv_gif;
        LinkedHashMap linkedHashMap = this.viewCache;
        View gifView = null;
        View cached = (View) linkedHashMap.get(gifViewId);
        if (cached == null) {
            View root = this.getView();
            if (root != null) {
                cached = root.findViewById(gifViewId);
                // When the id isn't found, nothing is cached and gifView stays null, which is what
                // into receives.
                if (cached != null) {
                    linkedHashMap.put(gifViewId, cached);
                    gifView = cached;
                }
            }
        } else {
            gifView = cached;
        }
        imageRequestBuilder.into((ImageView) gifView);
    }

}
