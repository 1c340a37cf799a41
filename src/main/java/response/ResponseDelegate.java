package response;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the outcome of one OkHttp call: a response, or a failure (the response and its body
 * text are null when the call never got one).
 */
public interface ResponseDelegate {
    void handleResponse(Request request, Response response);

    void handleFailure(Request request, Response response, String body, IOException exception);
}
