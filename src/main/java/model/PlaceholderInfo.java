package model;

import java.io.Serializable;

/**
 * Holds one number (the prize the lottery answered); a serialized instance carries just that.
 */
public final class PlaceholderInfo implements Serializable {
    public int value;

    public PlaceholderInfo() {
    }

    public PlaceholderInfo(int value) {
        this.value = value;
    }
}
