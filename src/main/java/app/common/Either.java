/*
 * Holds either a left or a right value, with isLeft saying which; building with a right value sets
 * left to null, and building with a left value leaves right null.
 */
package app.common;

import entry.LeftValue;
import entry.RightValue;

import java.io.Serializable;

public final class Either<G, T> implements Serializable {

    public final boolean isLeft;

    public final G left;
    public T right;

    public Either(LeftValue left) {
        this.left = (G) left;
        this.isLeft = true;
    }

    public Either(RightValue right) {
        this.isLeft = false;
        this.right = (T) right;
        this.left = null;
    }


}
