/*
 * A callback that receives either a typed result or an error code with its message.
 */
package app.common;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
