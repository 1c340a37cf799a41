package resource;

/**
 * Load status of a {@link Resource}.
 */
public enum ResultCodes {
    SUCCESS,
    ERROR,
    LOADING
}
