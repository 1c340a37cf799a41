package exceptions;

import java.io.IOException;

/**
 * A request that failed for want of a network; a response error of this type is shown as the
 * check-network tip.
 */
public class NetworkException extends IOException {
}
