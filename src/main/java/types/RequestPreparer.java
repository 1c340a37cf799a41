package types;

/**
 * Made beside a request that is about to be built; it holds nothing.
 */
public final class RequestPreparer {
}
