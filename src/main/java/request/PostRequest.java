package request;

import network.HttpRequest;

/**
 * RequestService.getRaw: a GET reported through a RawResponseCallback.
 */
public final class PostRequest<T> extends RequestBase<T> {
    public PostRequest(HttpRequest httpRequest) {
        super(httpRequest, "GET");
    }
}
