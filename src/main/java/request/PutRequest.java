package request;

import network.HttpRequest;

/**
 * RequestService.postRaw: a POST reported through a RawResponseCallback.
 */
public final class PutRequest<T> extends RequestBase<T> {
    public PutRequest(HttpRequest httpRequest) {
        super(httpRequest, "POST");
    }
}
