/*
 * Applies a bitmap transformation to an animated GIF by running it on the drawable's first frame
 * and registering the same transformation with the drawable for its frames. The GifDrawable
 * resource is modified in place and returned unchanged as an object. Disk cache keys, equality and
 * hash codes all come from the wrapped transformation, so two instances wrapping equal
 * transformations count as equal.
 */
package app.gif;

import android.graphics.Bitmap;

import app.sync.records.SyncScopeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideContext;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

public final class GifFrameTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> wrapped;

    public GifFrameTransformation(Transformation<Bitmap> resourceTransformation) {
        SyncScopeUtils.checkNotNull(resourceTransformation);
        this.wrapped = resourceTransformation;
    }

    @Override
    public final Resource<GifDrawable> transform(android.content.Context context, Resource<GifDrawable> resource, int i, int i2) {
        GifDrawable gifDrawable = resource.get();
        BitmapResource bitmapResource = new BitmapResource(gifDrawable.getFirstFrame(), Glide.get(context).getBitmapPool());
        Transformation<Bitmap> resourceTransformation = this.wrapped;
        Resource<Bitmap> transform = resourceTransformation.transform(context, bitmapResource, i, i2);
        // If the wrapped transformation produced a new resource, the temporary wrapper around the
        // first frame is recycled into the app's bitmap pool. If it returned its input, recycling
        // would release the bitmap still being used, so that step is skipped.
        if (!bitmapResource.equals(transform)) {
            bitmapResource.recycle();
        }
        gifDrawable.setFrameTransformation(resourceTransformation, transform.get());
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GifFrameTransformation) {
            return this.wrapped.equals(((GifFrameTransformation) obj).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
