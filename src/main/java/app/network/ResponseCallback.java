package app.network;

import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * Continuation handed from Java to a suspend request: its result goes to onResponse, and a failure
 * (the request threw) to onFailure. Subclasses give the coroutine context.
 */
public abstract class ResponseCallback implements Continuation<Object> {

    public abstract void onResponse(Object response);

    public abstract void onFailure();

    @Override
    public void resumeWith(Object result) {
        if (result instanceof Result.Failure) {
            onFailure();
        } else {
            onResponse(result);
        }
    }
}
