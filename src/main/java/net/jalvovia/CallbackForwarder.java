/*
 * Bridges OkHttp's asynchronous Callback to a ResponseDelegate. Both outcomes pass on the original
 * Request: responses as they are, failures as the IOException with the two middle arguments null.
 */
package net.jalvovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import response.ResponseDelegate;
import response.ResultCallbackAdapter;

public final class CallbackForwarder implements Callback {
    public final ResponseDelegate delegate;

    @Override
    public final void onFailure(Call call, IOException iOException) {
        this.delegate.handleFailure(call.request(), null, null, iOException);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        this.delegate.handleResponse(call.request(), response);
    }

    public CallbackForwarder(ResultCallbackAdapter resultCallbackAdapter) {
        this.delegate = resultCallbackAdapter;
    }
}
