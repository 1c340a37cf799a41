/*
 * Bundles what reading image headers needs: the header parsers, a LoadContext, a Glide ArrayPool
 * and a ContentResolver, all passed in and held as final fields.
 */
package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;
import com.seldatra.android.common.util.CacheUtil;

import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ImageHeaderLoader {
    public final LoadContext loadContext;
    public final ArrayPool decoderUtil;
    public final ContentResolver resolver;
    public final List<ImageHeaderParser> headerParsers;

    /**
     * Parameters arrive in a different order from the fields: the list first, then the context,
     * the pool and the resolver.
     */
    public ImageHeaderLoader(List<ImageHeaderParser> parsers, LoadContext imageUtil, ArrayPool arrayPool, ContentResolver contentResolver) {
        super();
        this.loadContext = imageUtil;
        this.decoderUtil = arrayPool;
        this.resolver = contentResolver;
        this.headerParsers = parsers;
    }

    static {
        // Created once when the class loads; the instance is not kept.
        new CacheUtil();
    }
}
