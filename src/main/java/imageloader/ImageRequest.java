/*
 * Holds one load's settings in final fields, copied from ImageRequestBuilder, which collects the
 * source, placeholder and error ids, size and a circle or rounded-corner TransformOptions. The
 * builder's into(view) creates the request and passes it to the engine held by
 * ImageLoader.INSTANCE, whose load reads these fields to build the Glide request.
 */
package imageloader;

import android.graphics.Point;
import android.widget.ImageView;

import transform.TransformOptions;

public final class ImageRequest {
    public final LoadCallback callback;
    public final boolean diskCache;
    public final int errorId;
    public final int fallbackId;
    public final boolean memoryCache;
    public final TransformOptions options;
    public final int resourceId;
    public final Point size;
    public final int timeout;
    public final String url;

    public ImageRequest(ImageRequestBuilder defaultImageEngine) {
        this.url = defaultImageEngine.url;
        this.resourceId = defaultImageEngine.resourceId;
        this.size = defaultImageEngine.size;
        // A placeholder that is set (not -1) wins over errorId; for example, place(5) gives
        // errorId 5. GlideImageEngine shows errorId while loading and also loads it in place of an
        // empty url.
        this.errorId = defaultImageEngine.placeholder != -1 ? defaultImageEngine.placeholder : defaultImageEngine.errorId;
        this.fallbackId = defaultImageEngine.fallbackId;
        // The builder's TransformOptions object itself is shared, not copied, so later builder
        // calls change this request's options too.
        this.options = defaultImageEngine.options;
        this.memoryCache = defaultImageEngine.memoryCache;
        this.diskCache = defaultImageEngine.diskCache;
        this.timeout = defaultImageEngine.timeout;
        this.callback = defaultImageEngine.callback;
    }

    public static final class ImageRequestBuilder {
        public LoadCallback callback;
        /**
         * diskCache, memoryCache and timeout are final and set here, so every request uses the
         * disk cache, the memory cache and a 5000 ms timeout.
         */
        public final boolean diskCache = true;
        public int errorId = -1;
        /**
         * fallbackId is written alike by error, fallback, setFallbackId and setErrorRes;
         * GlideImageEngine uses it as both Glide's error and fallback image.
         */
        public int fallbackId = -1;
        /** The placeholder as most callers name it; when set it wins over errorId (the same option). */
        public int placeholder = -1;
        public final TransformOptions options = new TransformOptions(1);
        public final boolean memoryCache = true;
        public int resourceId;
        public Point size;
        public final int timeout = 5000;
        public String url;

        public ImageRequestBuilder(String str) {
            this.url = str;
        }

        public final ImageRequestBuilder circleCrop() {
            // circleCrop and roundedCorners both write options.type, so whichever is called last
            // wins.
            this.options.type = 10;
            return this;
        }

        /** Chainable and property forms of the placeholder (errorId) and error image (fallbackId). */
        public final ImageRequestBuilder place(int resId) {
            this.placeholder = resId;
            return this;
        }

        public final ImageRequestBuilder error(int resId) {
            this.fallbackId = resId;
            return this;
        }

        /** setFallbackId under its short name. */
        public final ImageRequestBuilder fallback(int resId) {
            return setFallbackId(resId);
        }

        /** The image shown when the url gives none (empty, failed), for chained building. */
        public final ImageRequestBuilder setFallbackId(int resId) {
            this.fallbackId = resId;
            return this;
        }

        public final int getPlaceholderRes() {
            return this.placeholder;
        }

        public final void setPlaceholderRes(int resId) {
            this.placeholder = resId;
        }

        public final int getErrorRes() {
            return this.fallbackId;
        }

        public final void setErrorRes(int resId) {
            this.fallbackId = resId;
        }

        public final int getDefaultId() {
            return this.placeholder;
        }

        public final void setDefaultId(int resId) {
            this.placeholder = resId;
        }

        public final ImageRequestBuilder roundedCorners(int radius) {
            TransformOptions transformOptions = this.options;
            transformOptions.type = 20;
            transformOptions.radii = new int[]{radius, radius, radius, radius};
            return this;
        }

        public ImageRequestBuilder(int resourceId) {
            this.resourceId = resourceId;
        }

        public final void into(ImageView imageView) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            // ImageLoader.INSTANCE.engine must be assigned before this runs; the request captures
            // the builder's fields at this moment.
            imageLoader.engine.load(imageView, new ImageRequest(this));
        }
    }
}
