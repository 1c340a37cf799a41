// Part of the stand-in for ExoPlayer 2 (not an ExoPlayer class): reads a data source from its start
// on a thread of its own into a temporary file, and lets MediaPlayer read what has arrived
// (readAt waits for bytes not read yet). The listener hears of the end or a failure on that thread.
package t8;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import r9.j_2;

final class Spool implements Runnable {
    interface Listener {
        void onSpoolEnded(Spool spool);
    }

    private final j_2 source;
    private final r9.m_2 dataSpec;
    private final Listener listener;
    final File file;
    private final RandomAccessFile data;
    private final Object lock = new Object();
    private long written;
    private long expectedLength = -1;
    private boolean ended;
    private IOException failure;
    private volatile boolean canceled;

    Spool(j_2 source, r9.m_2 dataSpec, File dir, Listener listener) throws IOException {
        this.source = source;
        this.dataSpec = dataSpec;
        this.listener = listener;
        this.file = File.createTempFile("media", ".spool", dir);
        this.data = new RandomAccessFile(file, "rw");
    }

    void start() {
        new Thread(this, "MediaPlayer:Spool").start();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[16 * 1024];
        try {
            long length = source.a(dataSpec);
            synchronized (lock) {
                expectedLength = length;
            }
            while (!canceled) {
                int n = source.read(buffer, 0, buffer.length);
                if (n == -1) {
                    break;
                }
                synchronized (lock) {
                    if (canceled) {
                        break;
                    }
                    data.seek(written);
                    data.write(buffer, 0, n);
                    written += n;
                    lock.notifyAll();
                }
            }
        } catch (IOException e) {
            failure = e;
        } catch (RuntimeException e) {
            failure = new IOException(e);
        } finally {
            try {
                source.close();
            } catch (IOException e) {
                if (failure == null) {
                    failure = e;
                }
            }
            synchronized (lock) {
                ended = true;
                lock.notifyAll();
            }
        }
        if (!canceled) {
            listener.onSpoolEnded(this);
        }
    }

    /** Reads bytes at a position, waiting for them; -1 past the end (or after a failure). */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        synchronized (lock) {
            while (!ended && !canceled && written <= position) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
            }
            if (canceled || position >= written) {
                return -1;
            }
            int n = (int) Math.min(size, written - position);
            data.seek(position);
            data.readFully(buffer, offset, n);
            return n;
        }
    }

    /** The whole length once known, else -1. */
    long size() {
        synchronized (lock) {
            if (ended && failure == null) {
                return written;
            }
            return expectedLength;
        }
    }

    /** The share of the media read so far, 0 to 1 (0 while the length is not known). */
    float loadedFraction() {
        long total = size();
        synchronized (lock) {
            return total <= 0 ? 0f : Math.min(1f, written / (float) total);
        }
    }

    /** Why reading stopped early, or null. */
    IOException failure() {
        synchronized (lock) {
            return ended ? failure : null;
        }
    }

    boolean isEnded() {
        synchronized (lock) {
            return ended;
        }
    }

    void cancel() {
        canceled = true;
        synchronized (lock) {
            lock.notifyAll();
            try {
                data.close();
            } catch (IOException ignored) {
            }
        }
        file.delete();
    }
}
