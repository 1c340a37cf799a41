package media;

import java.io.File;
import java.io.Serializable;

/**
 * Player settings sent to the player service: the audio cache folder and its size in bytes.
 */
public final class PlaybackEffect implements Serializable {
    public final File dir;
    public final long size;

    public PlaybackEffect(File dir, long size) {
        this.dir = dir;
        this.size = size;
    }
}
