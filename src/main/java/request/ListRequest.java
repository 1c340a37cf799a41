package request;

import network.HttpRequest;

/**
 * RequestService.get with a BitmapResultContract: a GET whose body is decoded into a bitmap.
 */
public final class ListRequest<T> extends RequestBase<T> {
    public ListRequest(HttpRequest httpRequest) {
        super(httpRequest, "GET");
    }
}
