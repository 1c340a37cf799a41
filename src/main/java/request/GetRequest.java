package request;

import network.HttpRequest;

/**
 * RequestService.get with a FileResultContract: a GET whose body is saved to the callback's file.
 */
public final class GetRequest<T> extends RequestBase<T> {
    public GetRequest(HttpRequest httpRequest) {
        super(httpRequest, "GET");
    }
}
