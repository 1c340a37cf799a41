/*
 * Wraps an array of TrackRenderer with its length and gives element-by-element equality and a hash
 * that is computed once.
 */
package app.player.track;

import java.util.Arrays;

/**
 * 轨道组合
 */
public final class TrackGroupArray {

    public int cachedHash;

    public final int length;

    public final TrackRenderer[] trackGroups;

    /**
     * Keeps the passed array reference itself, so later writes to that array are seen through
     * trackGroups.
     */
    public TrackGroupArray(TrackRenderer... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        }
        TrackGroupArray other = (TrackGroupArray) obj;
        return Arrays.equals(trackGroups, other.trackGroups);
    }

    @Override
    public int hashCode() {
        // Zero means "not computed yet". If 527 plus the array hash comes out as 0, the hash is
        // recomputed on every call.
        if (cachedHash == 0) {
            cachedHash = 527 + Arrays.hashCode(trackGroups);
        }
        return cachedHash;
    }
}
