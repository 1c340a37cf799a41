package model;

import java.io.Serializable;

/**
 * Has no fields, so a serialized instance carries only its type.
 */
public final class PlaceholderInfo implements Serializable {
}
