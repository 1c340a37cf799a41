package base;

/**
 * Root of the app's array helpers (collections.ArrayBase, collections.ArrayOpsKt), which add only
 * static functions.
 */
public class ArrayHelper {
}
