package request;

import network.HttpRequest;

/**
 * RequestService.put (also what RequestHelper.enqueueRequest sends): a PUT with the request's body.
 */
public final class PatchRequest<T> extends RequestBase<T> {
    public PatchRequest(HttpRequest httpRequest) {
        super(httpRequest, "PUT");
    }
}
