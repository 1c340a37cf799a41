package androidx.activity.result;

import android.content.Context;
import android.os.Bundle;

import com.seldatra.android.network.ResponseResult;

import java.lang.reflect.Type;

/**
 * The app's own shared base (not an AndroidX class): the request callbacks, host and analytics
 * providers, step callbacks and retry hooks all extend it and override the members they use. Each
 * member does nothing by default.
 */
public abstract class c_2<T> {

    /** Error: code and message. */
    public void a(int code, String msg) {
    }

    /** Result value. */
    public void g(Object result) {
    }

    /** Continue with the next step. */
    public void D() {
    }

    /** Retry or start again. */
    public void t() {
    }

    /** A request is about to be sent (OkHttpRequester, before the call starts). */
    public void onStart() {
    }

    /** Base URL of the host. */
    public String G() {
        return null;
    }

    /** Type the response data is parsed into. */
    public Type H() {
        return null;
    }

    /** Successful response. */
    public void A(ResponseResult<T> result) {
    }

    /** Failed response. */
    public void F(ResponseResult<T> result) {
    }

    /** Response handed over whatever its outcome. */
    public void u(ResponseResult<T> result) {
    }

    /** Whether an HTTP status still carries a response body to parse. */
    public boolean k(int httpResponseCode) {
        return false;
    }

    /** Option message received. */
    public void h(Context context, int opt, Bundle bundle) {
    }

    /** App key. */
    public String r() {
        return null;
    }

    /** Current user id as text. */
    public String s() {
        return null;
    }

    /** App info. */
    public String o() {
        return null;
    }
}
