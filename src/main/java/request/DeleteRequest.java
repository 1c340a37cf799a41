package request;

import network.HttpRequest;

/**
 * RequestService.get with any other callback: a GET whose JSON body is parsed into the callback's type.
 */
public final class DeleteRequest<T> extends RequestBase<T> {
    public DeleteRequest(HttpRequest httpRequest) {
        super(httpRequest, "GET");
    }
}
