/*
 * Narrows Glide's request options so each override returns AppRequestOptions, letting option calls
 * chain without leaving this type. Most overrides call the same RequestOptions method and cast its
 * result back to this class. AppRequestManager.setRequestOptions copies any other options into a
 * new instance through apply, which makes this the options type that manager stores.
 */
package app.glide;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class AppRequestOptions extends RequestOptions {
    @Override
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    /**
     * The result must still be an AppRequestOptions, because AppRequestManager.setRequestOptions
     * calls this on a fresh instance to absorb another options object's settings.
     */
    @Override
    public final AppRequestOptions apply(BaseRequestOptions<?> other) {
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    public final AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    /**
     * The cast succeeds only if the superclass copy keeps this runtime class; a copy made as a
     * plain RequestOptions would raise ClassCastException.
     */
    @Override
    public final AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public final AppRequestOptions decode(Class resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final AppRequestOptions disallowHardwareConfig() {
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * Any DiskCacheStrategy, null included, is handed to the superclass without a check here.
     */
    @Override
    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final AppRequestOptions downsample(DownsampleStrategy transformation) {
        return (AppRequestOptions) super.downsample(transformation);
    }

    @Override
    public final AppRequestOptions error(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @Override
    public final AppRequestOptions fallback(int priority) {
        return (AppRequestOptions) super.fallback(priority);
    }

    // Always throws a NullPointerException.
    @Override
    public final AppRequestOptions format(DecodeFormat format) {
        throw null;
    }

    /**
     * Returns the cast superclass result, so code that chains after lock() keeps the
     * AppRequestOptions type.
     */
    @Override
    public final AppRequestOptions lock() {
        return (AppRequestOptions) super.lock();
    }

    @Override
    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    /**
     * The two values reach RequestOptions unchanged, width first; for example, override(200, 100)
     * passes 200 and 100 with no range check here.
     */
    @Override
    public final AppRequestOptions override(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public final AppRequestOptions placeholder(int whenToSet) {
        return (AppRequestOptions) super.placeholder(whenToSet);
    }

    @Override
    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    /**
     * Option is raw, so nothing ties the value's type to the option at compile time, and a
     * mismatch reaches the superclass as given.
     */
    @Override
    public final AppRequestOptions set(Option option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public final AppRequestOptions signature(Key diskCacheStrategy) {
        return (AppRequestOptions) super.signature(diskCacheStrategy);
    }

    @Override
    public final AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final AppRequestOptions timeout(int theme) {
        return (AppRequestOptions) super.timeout(theme);
    }

    // Always throws a NullPointerException.
    @Override
    public final AppRequestOptions transform(Transformation resourceTransformation) {
        throw null;
    }
}
