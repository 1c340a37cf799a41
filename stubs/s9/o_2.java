// Stand-in for ExoPlayer 2's SimpleCache (shrunk name s9.o_2), which the registry does not serve: a
// folder of whole cached files, one per key, kept under size by an m_2 evictor. o() releases it;
// sources reading through a released cache go straight upstream.
package s9;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class o_2 {
    static final String COMPLETE_SUFFIX = ".cache";
    private static final String PART_SUFFIX = ".part";

    private final File dir;
    private final m_2 evictor;
    private volatile boolean released;

    public o_2(File dir, m_2 evictor) {
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }

    /** Releases the cache; it is not used after this. */
    public void o() {
        released = true;
    }

    boolean isReleased() {
        return released;
    }

    File completeFile(String key) {
        return new File(dir, name(key) + COMPLETE_SUFFIX);
    }

    File partFile(String key) {
        return new File(dir, name(key) + "." + System.nanoTime() + PART_SUFFIX);
    }

    /** Makes a fully written part file the cached file of its key, then trims the folder. */
    synchronized void commit(File part, String key) {
        File complete = completeFile(key);
        if (released || !part.renameTo(complete)) {
            part.delete();
            return;
        }
        evictor.trim(dir);
    }

    private static String name(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
