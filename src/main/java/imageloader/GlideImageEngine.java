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

import d8.q_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import t7.g_2;

import w7.l_2;

public final class GlideImageEngine implements ImageEngine {
    /**
     * A size dimension that is missing or not positive becomes Integer.MIN_VALUE, Glide's
     * original-size value. For example, size (300, 0) requests 300 by MIN_VALUE.
     */
    public static void applyBaseOptions(RequestBuilder glideRequests, ImageRequest request) {
        int width = 0;
        int realWidth;
        int realHeight;
        int fallbackId;
        l8.a_2 diskCacheStrategyOf = glideRequests.f(request.memoryCache ? l_2.c : l_2.a).w(!request.diskCache).x(request.timeout).r(request.errorId);
        fallbackId = request.fallbackId;
        l8.a_2 requestOptions = diskCacheStrategyOf.h(fallbackId).i(fallbackId);
        Point point = request.size;
        if ((point != null ? point.x : 0) > 0) {
            if (point != null) {
                width = point.x;
            }
            realWidth = width;
        } else {
            realWidth = Integer.MIN_VALUE;
        }
        // Reuses width as scratch. It holds the x value here but is overwritten before use.
        Point point2 = request.size;
        if ((point2 != null ? point2.y : 0) > 0) {
            if (point2 != null) {
                width = point2.y;
            }
            realHeight = width;
        } else {
            realHeight = Integer.MIN_VALUE;
        }
        requestOptions.q(realWidth, realHeight);
        if (Bitmap.Config.RGB_565 == null) {
            glideRequests.j(t7.b_2.PREFER_RGB_565);
        }
    }

    /**
     * Source priority: a positive resourceId, then a non-empty url. An empty url loads errorId. A
     * null url with no resource returns null, which callers treat as no source.
     */
    public static RequestBuilder selectRequest(RequestBuilder request, ImageRequest options) {
        int resourceId = options.resourceId;
        if (resourceId > 0) {
            return request.G(Integer.valueOf(resourceId));
        }
        String url = options.url;
        if (url == null) {
            return null;
        }
        if (!url.isEmpty()) {
            return request.H(url);
        }
        return request.G(Integer.valueOf(options.errorId));
    }

    /**
     * Adds nothing when type is not 10, 11 or 20, and the request is left untouched.
     */
    public static void applyTransformations(RequestBuilder request, ImageRequest options) {
        boolean isCircle;
        d8.e_2 transformation;
        ArrayList arrayList = new ArrayList<>();
        int type = options.options.type;
        // Types 10 and 11 crop to a circle, type 20 rounds each corner
        if (type != 10 && type != 11) {
            isCircle = false;
        } else {
            isCircle = true;
        }
        if (isCircle) {
            // Only type 11 reads the border settings. A border is drawn only when its width is
            // above 0.
            if ((type == 11 ? options.options.borderWidth : 0) > 0) {
                transformation = new CircleBorderTransformation(type == 11 ? options.options.borderWidth : 0, type == 11 ? options.options.borderColor : 0);
            } else {
                transformation = new d8.i_2();
            }
            arrayList.add(transformation);
        } else if (type == 20) {
            // Type 20 needs radii to be an int[] with at least four entries, in the order passed
            // to q_2.
            int[] radii = (int[]) options.options.radii;
            arrayList.add(new q_2(radii[0], radii[1], radii[2], radii[3]));
        }
        if (arrayList.size() > 0) {
            request.z(new g_2<>(arrayList));
        }
    }

    @Override // imageloader.ImageEngine
    public final void initialize(Application context) {
        Glide glide = Glide.b(context);
        p8.j_2.a();
        ((p8.g_2) glide.b).b();
        glide.a.b();
        glide.e.b();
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
        RequestBuilder<Drawable> drawableRequest = Glide.c(activity).b(activity).n();
        applyBaseOptions(drawableRequest, request);
        applyTransformations(drawableRequest, request);
        if (request.callback != null) {
            drawableRequest.C(new DrawableLoadListener(request));
        }
        final RequestBuilder sourceRequest = selectRequest(drawableRequest, request);
        if (sourceRequest == null) {
            return;
        }
        p8.j_2.a();
        l8.a_2 scaledOptions;
        // Only when this test allows it does the view's scale type pick the option. CENTER_INSIDE
        // and FIT_XY share one option, and the three FIT_ variants share another.
        if (!l8.a_2.k(sourceRequest.a, 2048) && sourceRequest.n && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    scaledOptions = sourceRequest.c_5().m();
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    scaledOptions = sourceRequest.c_5().n();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    scaledOptions = sourceRequest.c_5().o();
                    break;
                default:
                    scaledOptions = sourceRequest;
                    break;
            }
        } else {
            scaledOptions = sourceRequest;
        }
        Class transcodeClass = sourceRequest.C;
        m8.b_2 target;
        // Bitmap requests use target mode 0 and Drawable types use mode 1. Any other transcode
        // class throws.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new m8.b_2(view, 0);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new m8.b_2(view, 1);
        }
        sourceRequest.F(target, scaledOptions, p8.e_2.a);
    }

    @Override // imageloader.ImageEngine
    public final void pause(FragmentActivity context) {
        Glide.c(context).c(context).q();
    }

    @Override // imageloader.ImageEngine
    public final void resume(FragmentActivity context) {
        Glide.c(context).c(context).r();
    }

    @Override // imageloader.ImageEngine
    public final void trimMemory(Application context, int level) {
        Glide.b(context).e(level);
    }

    /**
     * T is read from the callback's generic superclass. The callback must be a subclass that binds
     * T directly, such as new LoadCallback<Bitmap>(ctx) {...}.
     */
    @Override // imageloader.ImageEngine
    public final <T> void loadInto(LoadCallback<T> loadCallback, ImageRequest request) {
        RequestBuilder typedRequest;
        // The callback's type argument decides what the request decodes to
        Type genericSuperclass = loadCallback.getClass().getGenericSuperclass();
        Type[] typeArguments = genericSuperclass != null ? ((ParameterizedType) genericSuperclass).getActualTypeArguments() : new Type[0];
        Context context = loadCallback.context;
        // Bitmap and Drawable get their typed builders. Any other type uses the o() builder.
        if (typeArguments[0] == Bitmap.class) {
            typedRequest = Glide.c(context).c(context).m();
        } else if (typeArguments[0] == Drawable.class) {
            typedRequest = Glide.c(context).c(context).n();
        } else {
            typedRequest = Glide.c(context).c(context).o();
        }
        applyBaseOptions(typedRequest, request);
        applyTransformations(typedRequest, request);
        // Only failures go through this listener. Success reaches loadCallback through
        // ViewImageTarget.
        if (request.callback != null) {
            typedRequest.C(new ErrorLoadListener(request));
        }
        RequestBuilder sourceRequest = selectRequest(typedRequest, request);
        // With no source, the fallback is looked up and failure is reported synchronously.
        if (sourceRequest == null) {
            new IllegalArgumentException("no support type");
            a0.a_2.d(context, request.fallbackId);
            loadCallback.onFailure();
            return;
        }
        ViewImageTarget viewImageTarget = new ViewImageTarget(loadCallback);
        sourceRequest.F(viewImageTarget, sourceRequest, p8.e_2.a);
    }
}
