package request;

import network.HttpRequest;

/**
 * RequestService.post: a POST with the request's JSON (or multipart) body.
 */
public final class DownloadRequest<T> extends RequestBase<T> {
    public DownloadRequest(HttpRequest httpRequest) {
        super(httpRequest, "POST");
    }
}
