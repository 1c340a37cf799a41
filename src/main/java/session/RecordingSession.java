package session;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands recorded speech on: the recorder adds the blocks that hold speech to chunks, then sends
 * message 1 to handler when the recording has ended.
 */
public final class RecordingSession {
    public Handler handler;
    public final List<Chunk> chunks = new CopyOnWriteArrayList<>();

    /**
     * One block of 16-bit samples; only the first length of them are recorded.
     */
    public static final class Chunk {
        public final short[] data;
        public final int length;

        public Chunk(short[] data, int length) {
            this.data = data;
            this.length = length;
        }
    }
}
