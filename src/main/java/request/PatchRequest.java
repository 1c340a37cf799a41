package request;

import network.HttpRequest;

/**
 * RequestService.put: the send that DaddyHelper.enqueueRequest uses, so every KRequester.post,
 * ResponseResult422 call, trace upload and speech upload goes this way: a POST with the request's
 * body.
 */
public final class PatchRequest<T> extends RequestBase<T> {
    public PatchRequest(HttpRequest httpRequest) {
        super(httpRequest, "POST");
    }
}
