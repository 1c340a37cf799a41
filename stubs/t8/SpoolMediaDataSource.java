// Part of the stand-in for ExoPlayer 2 (not an ExoPlayer class): hands a Spool to MediaPlayer as an
// android.media.MediaDataSource (API 23 and later).
package t8;

import android.media.MediaDataSource;

import java.io.IOException;

final class SpoolMediaDataSource extends MediaDataSource {
    private final Spool spool;

    SpoolMediaDataSource(Spool spool) {
        this.spool = spool;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        return size == 0 ? 0 : spool.readAt(position, buffer, offset, size);
    }

    @Override
    public long getSize() {
        return spool.size();
    }

    @Override
    public void close() {
    }
}
