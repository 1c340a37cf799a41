/*
 * Decodes a GIF held in a ByteBuffer into an animated GifDrawable resource for Glide. handles
 * screens the buffer first. decode then borrows a GifHeaderParser from a pool, passes it to
 * decodeBitmap, and returns it to the pool whether decoding succeeds, yields null or throws.
 * decodeBitmap reads the header, picks a power-of-two sample size and a bitmap config, decodes the
 * first frame, and wraps the frame decoder and that frame in a GifDrawable.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

public final class BufferGifDecoder implements ResourceDecoder {
    public static final Factory DEFAULT_FACTORY = new Factory();
    /**
     * Every decoder built with the public constructor shares this pool, so a parser recycled by
     * one instance can be reused by another.
     */
    public static final Pool DEFAULT_POOL = new Pool();
    public final GifBitmapProvider bitmapProvider;
    public final Context context;
    public final Factory factory;
    public final Pool pool;
    public final List<ImageHeaderParser> parsers;

    public BufferGifDecoder(Context context2, List<ImageHeaderParser> list, BitmapPool bitmapPool, ArrayPool arrayPool) {
        Factory factory2 = DEFAULT_FACTORY;
        // Only the application context is kept, and it is what the drawables built below receive.
        this.context = context2.getApplicationContext();
        this.parsers = list;
        this.factory = factory2;
        this.bitmapProvider = new GifBitmapProvider(bitmapPool, arrayPool);
        this.pool = DEFAULT_POOL;
    }

    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        Pool pool2 = this.pool;
        GifHeaderParser gifHeaderParser;
        // Polling and setData run under the pool's monitor, the same lock the synchronized recycle
        // takes, so two concurrent calls can't take the same parser.
        synchronized (pool2) {
            gifHeaderParser = pool2.buffers.poll();
            if (gifHeaderParser == null) {
                gifHeaderParser = new GifHeaderParser();
            }
            // setData resets the parser, then reads through its own read-only little-endian view
            // from position 0, so the caller's buffer position is not moved.
            gifHeaderParser.setData(byteBuffer);
        }
        // The finally block returns the parser to the pool on every exit path: a resource, a null
        // or an exception.
        try {
            return decodeBitmap(byteBuffer, i, i2, gifHeaderParser, options);
        } finally {
            this.pool.recycle(gifHeaderParser);
        }
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        // When the options disable animation, every buffer is declined.
        if (!((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue()) {
            ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
            if (byteBuffer != null) {
                List<ImageHeaderParser> list = this.parsers;
                int size = list.size();
                int i = 0;
                // Parsers are asked in list order, and the first answer other than UNKNOWN
                // decides. For example, a parser reporting PNG ends the loop and the method
                // returns false. A null buffer or an empty parser list stays UNKNOWN, which also
                // gives false.
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    imageType = list.get(i).getType(byteBuffer);
                    if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                        break;
                    }
                    i++;
                }
            } else {
                imageType = ImageHeaderParser.ImageType.UNKNOWN;
            }
            return imageType == ImageHeaderParser.ImageType.GIF;
        }
        return false;
    }

    public final GifDrawableResource decodeBitmap(ByteBuffer byteBuffer, int i, int i2, GifHeaderParser gifHeaderParser, Options options) {
        long startTime = SystemClock.elapsedRealtimeNanos();
        try {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            GifHeader parseHeader = gifHeaderParser.parseHeader();
            // A header with no frames, or with a status other than 0 (the parser's OK status),
            // gives a null result rather than an exception.
            if (parseHeader.getNumFrames() <= 0) {
                return null;
            }
            if (parseHeader.getStatus() != 0) {
                return null;
            }
            if (options.get(GifOptions.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565) {
                config = Bitmap.Config.RGB_565;
            }
            // The sample size is the smaller of the height and width ratios, rounded down to a
            // power of two and at least 1. For a 400x300 GIF and a 100x100 target, the ratios are
            // 3 and 4, the minimum is 3, and highestOneBit gives 2. A target larger than the GIF
            // makes the minimum 0, so the sample is 1. The target width and height must be
            // non-zero because they are divisors.
            int min = Math.min(parseHeader.getHeight() / i2, parseHeader.getWidth() / i);
            int max = Math.max(1, min == 0 ? 0 : Integer.highestOneBit(min));
            Log.isLoggable("BufferGifDecoder", 2);
            Factory factory2 = this.factory;
            GifBitmapProvider gifBitmapProvider = this.bitmapProvider;
            factory2.getClass();
            StandardGifDecoder gifFrameDecoder = new StandardGifDecoder(gifBitmapProvider, parseHeader, byteBuffer, max);
            gifFrameDecoder.setDefaultBitmapConfig(config);
            // advance moves to frame 0 before getNextFrame decodes it. A null frame means nothing
            // drawable was produced, so no resource is built.
            gifFrameDecoder.advance();
            Bitmap nextFrame = gifFrameDecoder.getNextFrame();
            if (nextFrame == null) {
                return null;
            }
            // The drawable receives the frame decoder and the first frame together; the unit
            // transformation leaves frames unchanged.
            GifDrawable gifDrawable = new GifDrawable(this.context, gifFrameDecoder, UnitTransformation.get(), i, i2, nextFrame);
            return new GifDrawableResource(gifDrawable);
        } finally {
            if (Log.isLoggable("BufferGifDecoder", 2)) {
                com.bumptech.glide.util.LogTime.getElapsedMillis(startTime);
            }
        }
    }

    public static final class Pool {
        public final ArrayDeque<GifHeaderParser> buffers;

        public Pool() {
            this.buffers = new ArrayDeque<>(0);
        }

        /**
         * Clearing the parser before queueing it drops its hold on the last buffer. The deque has
         * no size limit.
         */
        public final synchronized void recycle(GifHeaderParser gifHeaderParser) {
            gifHeaderParser.clear();
            this.buffers.offer(gifHeaderParser);
        }
    }

    public static final class Factory {
    }
}
