/*
 * Implements ImageEngine on Glide. load and loadInto each build a request through the same static
 * helpers: applyBaseOptions sets caching, timeout, placeholder, error image and size;
 * applyTransformations adds circle or rounded-corner cropping; selectRequest picks the source
 * before the request goes to a target. load draws into an ImageView only for a live activity on
 * the main thread. loadInto decodes to the type its callback declares and reports through that
 * callback. pause, resume, trimMemory and clearMemory pass straight through to Glide.
 */
package imageloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import crop.CircleBorderTransformation;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class GlideImageEngine implements ImageEngine {
    public static void applyBaseOptions(RequestBuilder glideRequests, ImageRequest request) {
        int width = 0;
        int realWidth;
        int realHeight;
        int fallbackId;
        // errorId becomes Glide's placeholder, while fallbackId becomes both the error and the
        // fallback image. diskCache picks DATA, which caches the fetched source, or NONE; a false
        // memoryCache makes Glide skip its memory cache.
        BaseRequestOptions diskCacheStrategyOf = glideRequests.diskCacheStrategy(request.diskCache ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE).skipMemoryCache(!request.memoryCache).timeout(request.timeout).placeholder(request.errorId);
        fallbackId = request.fallbackId;
        BaseRequestOptions requestOptions = diskCacheStrategyOf.error(fallbackId).fallback(fallbackId);
        Point point = request.size;
        // A missing size or a side that is not positive becomes Integer.MIN_VALUE, Glide's
        // Target.SIZE_ORIGINAL, so that side keeps the image's own size; for example, size (300,
        // 0) gives override(300, MIN_VALUE).
        if ((point != null ? point.x : 0) > 0) {
            if (point != null) {
                width = point.x;
            }
            realWidth = width;
        } else {
            realWidth = Integer.MIN_VALUE;
        }
        Point point2 = request.size;
        if ((point2 != null ? point2.y : 0) > 0) {
            if (point2 != null) {
                // width is reused here as scratch space for the height.
                width = point2.y;
            }
            realHeight = width;
        } else {
            realHeight = Integer.MIN_VALUE;
        }
        requestOptions.override(realWidth, realHeight);
        if (Bitmap.Config.RGB_565 == null) {
            glideRequests.format(DecodeFormat.PREFER_RGB_565);
        }
    }

    /**
     * Picks the source in priority order: a positive resourceId, then a non-empty url, then
     * errorId for an empty url. It returns null when resourceId is not positive and url is null,
     * which callers treat as nothing to load; a builder made from a string leaves resourceId at 0,
     * so its url decides.
     */
    public static RequestBuilder selectRequest(RequestBuilder request, ImageRequest options) {
        int resourceId = options.resourceId;
        if (resourceId > 0) {
            return request.load(Integer.valueOf(resourceId));
        }
        String url = options.url;
        if (url == null) {
            return null;
        }
        if (!url.isEmpty()) {
            return request.load(url);
        }
        return request.load(Integer.valueOf(options.errorId));
    }

    public static void applyTransformations(RequestBuilder request, ImageRequest options) {
        boolean isCircle;
        com.bumptech.glide.load.resource.bitmap.BitmapTransformation transformation;
        // Collects at most one transformation; when the type matches neither case, the builder is
        // left untouched.
        ArrayList arrayList = new ArrayList<>();
        int type = options.options.type;
        // Types 10 and 11 crop to a circle, type 20 rounds each corner
        if (type != 10 && type != 11) {
            isCircle = false;
        } else {
            isCircle = true;
        }
        if (isCircle) {
            // The border path needs type 11 and a positive borderWidth; type 10, or type 11
            // without a border, gets a plain CircleCrop.
            if ((type == 11 ? options.options.borderWidth : 0) > 0) {
                transformation = new CircleBorderTransformation(type == 11 ? options.options.borderWidth : 0, type == 11 ? options.options.borderColor : 0);
            } else {
                transformation = new com.bumptech.glide.load.resource.bitmap.CircleCrop();
            }
            arrayList.add(transformation);
        } else if (type == 20) {
            // radii must hold at least four entries, read as top-left, top-right, bottom-right and
            // bottom-left; roundedCorners fills all four with one radius.
            int[] radii = (int[]) options.options.radii;
            arrayList.add(new GranularRoundedCorners(radii[0], radii[1], radii[2], radii[3]));
        }
        if (arrayList.size() > 0) {
            request.transform(new MultiTransformation<>(arrayList));
        }
    }

    @Override // imageloader.ImageEngine
    public final void clearMemory(Application context) {
        Glide glide = Glide.get(context);
        // Glide's clearMemory must run on the main thread, which is checked here first.
        Util.assertMainThread();
        glide.clearMemory();
    }

    @Override // imageloader.ImageEngine
    public final void load(ImageView view, ImageRequest request) {
        Activity activity;
        Context context = view.getContext();
        // Unwrap context wrappers until the hosting activity is found
        while (true) {
            if ((context instanceof Activity) || !(context instanceof ContextWrapper)) {
                break;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        // If the chain ends without an Activity, as with the application context, activity is null
        // and the load is dropped. The same happens for a finishing activity or a call made off
        // the main thread, and no callback hears of any of these cases.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // Scoping Glide to the activity ties this load to that activity's lifecycle.
        RequestBuilder<Drawable> drawableRequest = Glide.with(activity).asDrawable();
        applyBaseOptions(drawableRequest, request);
        applyTransformations(drawableRequest, request);
        if (request.callback != null) {
            // The listener is attached only when a callback exists; it reports success or failure
            // while the view itself is still updated.
            drawableRequest.addListener(new DrawableLoadListener(request));
        }
        final RequestBuilder sourceRequest = selectRequest(drawableRequest, request);
        // With no source, nothing starts and the view keeps whatever it showed before.
        if (sourceRequest == null) {
            return;
        }
        Util.assertMainThread();
        BaseRequestOptions scaledOptions;
        // Mirrors how Glide's into(ImageView) turns the view's scale type into an optional
        // transformation, applied to a clone so that the builder itself is unchanged. A
        // transformation already set, such as one added by applyTransformations, skips this step.
        if (!sourceRequest.isTransformationSet() && sourceRequest.isTransformationAllowed() && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    scaledOptions = sourceRequest.clone().optionalCenterCrop();
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    scaledOptions = sourceRequest.clone().optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    scaledOptions = sourceRequest.clone().optionalFitCenter();
                    break;
                default:
                    scaledOptions = sourceRequest;
                    break;
            }
        } else {
            scaledOptions = sourceRequest;
        }
        // transcodeClass is fixed to Drawable, so the target made here is a
        // DrawableImageViewTarget that sets the result on the view.
        Class transcodeClass = Drawable.class;
        ImageViewTarget target;
        if (Bitmap.class.equals(transcodeClass)) {
            target = new BitmapImageViewTarget(view);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new DrawableImageViewTarget(view);
        }
        ((RequestBuilder) scaledOptions).into(target);
    }

    @Override // imageloader.ImageEngine
    public final void pause(FragmentActivity context) {
        // Pause and resume act only on the requests Glide ties to this activity.
        Glide.with(context).pauseRequests();
    }

    @Override // imageloader.ImageEngine
    public final void resume(FragmentActivity context) {
        Glide.with(context).resumeRequests();
    }

    @Override // imageloader.ImageEngine
    public final void trimMemory(Application context, int level) {
        // level is passed through unchanged as one of the framework's trim-memory levels.
        Glide.get(context).trimMemory(level);
    }

    @Override // imageloader.ImageEngine
    public final <T> void loadInto(LoadCallback<T> loadCallback, ImageRequest request) {
        RequestBuilder typedRequest;
        // The callback's type argument decides what the request decodes to
        Type genericSuperclass = loadCallback.getClass().getGenericSuperclass();
        // loadCallback must be an instance of a class that directly extends LoadCallback with a
        // concrete type, as in new LoadCallback<Bitmap>(ctx) {...}. Bitmap picks asBitmap,
        // Drawable picks asDrawable, and any other type picks asFile.
        Type[] typeArguments = genericSuperclass != null ? ((ParameterizedType) genericSuperclass).getActualTypeArguments() : new Type[0];
        // The callback's own context scopes this request; there is no activity check here.
        Context context = loadCallback.context;
        if (typeArguments[0] == Bitmap.class) {
            typedRequest = Glide.with(context).asBitmap();
        } else if (typeArguments[0] == Drawable.class) {
            typedRequest = Glide.with(context).asDrawable();
        } else {
            typedRequest = Glide.with(context).asFile();
        }
        applyBaseOptions(typedRequest, request);
        applyTransformations(typedRequest, request);
        if (request.callback != null) {
            // This listener reports only failures to request.callback, while success reaches
            // loadCallback through ViewImageTarget.
            typedRequest.addListener(new ErrorLoadListener(request));
        }
        RequestBuilder sourceRequest = selectRequest(typedRequest, request);
        if (sourceRequest == null) {
            new IllegalArgumentException("no support type");
            if (request.fallbackId > 0) {
                androidx.core.content.ContextCompat.getDrawable(context, request.fallbackId);
            }
            // Without a source, loadCallback hears onFailure at once and no request starts.
            loadCallback.onFailure();
            return;
        }
        // The target hands the decoded resource to loadCallback instead of to a view.
        ViewImageTarget viewImageTarget = new ViewImageTarget(loadCallback);
        sourceRequest.into(viewImageTarget);
    }
}
