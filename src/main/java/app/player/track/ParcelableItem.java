/*
 * Carries two strings, an index, a flag word and an enabled switch through an Android Parcel, and
 * compares items by all five values. The Parcel constructor and writeToParcel must keep the same
 * field order: primary, secondary, index, enabled as an int, then flags. CREATOR rebuilds items
 * through the Parcel constructor.
 */
package app.player.track;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import util.ObjectUtil;

/**
 * 元包
 */
public class ParcelableItem implements Parcelable {

    static {
        // a default instance is built and discarded
        new ParcelableItem(null, 0);
    }

    /**
     * Android's Parcelable contract looks up this public static CREATOR field to rebuild items
     * from a Parcel and to allocate typed arrays.
     */
    public static final Creator<ParcelableItem> CREATOR = new Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel in) {
            return new ParcelableItem(in);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };

    public final String primary;

    public final String secondary;

    public final int index;

    public final int flags;

    public final boolean enabled;

    /**
     * Reads values in exactly the order writeToParcel writes them. Any reordering here or there
     * shifts every later value, so both methods must change together.
     */
    public ParcelableItem(Parcel in) {
        this.primary = in.readString();
        this.secondary = in.readString();
        this.index = in.readInt();
        int version = ObjectUtil.version;
        // Any nonzero int reads back as true, which matches the 1 or 0 that writeToParcel writes.
        this.enabled = in.readInt() != 0;
        this.flags = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(primary);
        dest.writeString(secondary);
        dest.writeInt(index);
        int version = ObjectUtil.version;
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(this.flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets enabled to false and flags to 0. primary is the result of ObjectUtil.normalize applied
     * to null, and secondary is passed through the same call.
     */
    public ParcelableItem(String secondary, int index) {
        this.primary = ObjectUtil.normalize(null);
        this.secondary = ObjectUtil.normalize(secondary);
        this.index = index;
        this.enabled = false;
        this.flags = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ParcelableItem other = (ParcelableItem) obj;
        // TextUtils.equals counts two null strings as equal, which agrees with hashCode mapping a
        // null string to 0.
        return TextUtils.equals(primary, other.primary)
                && TextUtils.equals(secondary, other.secondary)
                && index == other.index
                && enabled == other.enabled
                && flags == other.flags;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mixes the same five fields that equals compares, so equal items hash alike. Example with
        // both strings null, index 2, enabled false and flags 0: 31, 961, 29793, 923583, 28631073.
        result = prime * result + ((primary == null) ? 0 : primary.hashCode());
        result = prime * result + ((secondary == null) ? 0 : secondary.hashCode());
        result = prime * result + index;
        result = prime * result + (enabled ? 1 : 0);
        result = prime * result + flags;
        return result;
    }

    /**
     * Holds public primary and index fields that the deprecated constructor sets to null and 0;
     * nothing in this class reads them.
     */
    public static class Builder {
        public String primary;
        public int index;

        @Deprecated
        public Builder() {
            this.primary = null;
            this.index = 0;
        }
    }
}
