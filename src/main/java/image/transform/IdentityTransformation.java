/*
 * A Glide transformation that hands back the resource it receives, ignoring context, width and
 * height; it writes nothing into the disk cache key, and one shared raw-typed instance is made
 * when the class loads.
 */
package image.transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

/**
 * 图片实质没有变换，原样返回
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    @Override
    public final Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
    }

    public static final IdentityTransformation instance;

    static {
        instance = new IdentityTransformation();
    }
}
