/*
 * Supplies the GIF frame decoder with bitmaps and scratch arrays from Glide's pools and takes them
 * back on release. Bitmaps always go through the bitmap pool. Byte and int arrays come from the
 * array pool when one was given; otherwise they are allocated fresh and simply dropped on release.
 */
package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class GifBitmapProvider implements GifDecoder.BitmapProvider {
    public final ArrayPool arrayPool;
    public final BitmapPool bitmapPool;

    public GifBitmapProvider(BitmapPool bitmapPool2, ArrayPool arrayPool2) {
        this.bitmapPool = bitmapPool2;
        this.arrayPool = arrayPool2;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        // getDirty can hand back a reused bitmap whose pixels still hold old content.
        return this.bitmapPool.getDirty(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        this.bitmapPool.put(bitmap);
    }

    @Override
    public byte[] obtainByteArray(int size) {
        return this.arrayPool == null ? new byte[size] : this.arrayPool.get(size, byte[].class);
    }

    @Override
    public void release(byte[] bytes) {
        if (this.arrayPool != null) {
            this.arrayPool.put(bytes);
        }
    }

    @Override
    public int[] obtainIntArray(int size) {
        return this.arrayPool == null ? new int[size] : this.arrayPool.get(size, int[].class);
    }

    @Override
    public void release(int[] array) {
        if (this.arrayPool != null) {
            this.arrayPool.put(array);
        }
    }
}
