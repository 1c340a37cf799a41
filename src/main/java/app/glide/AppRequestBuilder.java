/*
 * Narrows Glide's request builder so that its option, listener, load and clone calls run through
 * one app-specific subclass. Each override calls the same RequestBuilder method and casts the
 * result to AppRequestBuilder before returning it as the declared base type. The cast therefore
 * acts as a runtime check that the chain still holds this builder, and any other object raises
 * ClassCastException. The class holds no state of its own. AppRequestManager.as creates its
 * instances from the manager's own Glide instance and context.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class AppRequestBuilder<TranscodeType> extends RequestBuilder {

    /**
     * TranscodeType appears only in the casts; the superclass is used raw, so nothing ties it to
     * transcodeClass, which is what the superclass receives.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    /**
     * Callers see BaseRequestOptions here, so chaining past this call needs their own cast, even
     * though the object has been checked to be an AppRequestBuilder.
     */
    @Override
    public final BaseRequestOptions dontAnimate() {
        return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
    }
    
    @Override
    public final RequestBuilder addListener(RequestListener target) {
        return (AppRequestBuilder<TranscodeType>) super.addListener(target);
    }
    
    /**
     * Accepts any BaseRequestOptions subclass, not only the AppRequestOptions that
     * AppRequestManager.setRequestOptions stores.
     */
    @Override
    public final RequestBuilder apply(BaseRequestOptions requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }
    
    /**
     * The cast succeeds only if the superclass copy keeps the AppRequestBuilder runtime class.
     */
    @Override
    public final RequestBuilder clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
    
    /**
     * Java picks among the three load overloads at compile time from the argument's static type:
     * load(5) boxes to Integer, load("a.png") takes load(String), and a String held in an Object
     * variable goes to load(Object).
     */
    @Override
    public final RequestBuilder load(Integer thumbnailResourceId) {
        return (AppRequestBuilder<TranscodeType>) super.load(thumbnailResourceId);
    }
    
    @Override
    public final RequestBuilder load(String model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }
    
    @Override
    public final RequestBuilder load(Object gifModel) {
        return (AppRequestBuilder<TranscodeType>) super.load(gifModel);
    }
    
    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }
    
    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }
    
    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy transformation) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(transformation);
    }
    
    @Override
    public final BaseRequestOptions error(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.error(resourceId);
    }
    
    @Override
    public final BaseRequestOptions fallback(int priority) {
        return (AppRequestBuilder<TranscodeType>) super.fallback(priority);
    }
    
    @Override
    public final BaseRequestOptions format(DecodeFormat format) {
        return (AppRequestBuilder<TranscodeType>) super.format(format);
    }
    
    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }
    
    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }
    
    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }
    
    /**
     * Both numbers go to the superclass unchanged; for example, override(200, 100) passes width
     * 200 and height 100, and any range check happens there.
     */
    @Override
    public final BaseRequestOptions override(int overrideWidth, int overrideHeight) {
        return (AppRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }
    
    @Override
    public final BaseRequestOptions placeholder(int whenToSet) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(whenToSet);
    }
    
    @Override
    public final BaseRequestOptions dontTransform() {
        return (AppRequestBuilder<TranscodeType>) super.dontTransform();
    }
    
    /**
     * Option is raw, so a value of the wrong type for the option is not caught at compile time and
     * reaches the superclass as given.
     */
    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }
    
    @Override
    public final BaseRequestOptions signature(Key diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.signature(diskCacheStrategy);
    }
    
    @Override
    public final BaseRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }
    
    @Override
    public final BaseRequestOptions timeout(int theme) {
        return (AppRequestBuilder<TranscodeType>) super.timeout(theme);
    }
    
    @Override
    public final BaseRequestOptions transform(Transformation resourceTransformation) {
        return (AppRequestBuilder<TranscodeType>) super.transform(resourceTransformation);
    }
}
