/*
 * A callback that writes every result passed to A, F or u into slot 0 of an array supplied by the
 * caller, so the caller can read the outcome afterwards. H returns the Type given at construction.
 */
package network;

import androidx.activity.result.c_2;

import com.seldatra.android.network.ResponseResult;

import java.lang.reflect.Type;

public final class ObjectResponseCallback<T> extends c_2<T> {

    public final Type type;
    public final ResponseResult<T>[] results;

    /**
     * results must have at least one slot. Each callback overwrites slot 0, so only the last
     * result passed in remains.
     */
    public ObjectResponseCallback(Type type, ResponseResult<T>[] results) {
        this.type = type;
        this.results = results;
    }

    @Override
    public final Type H() {
        return type;
    }

    @Override
    public final void A(ResponseResult<T> result) {
        results[0] = result;
    }

    @Override
    public final void F(ResponseResult<T> result) {
        results[0] = result;
    }

    @Override
    public final void u(ResponseResult<T> result) {
        results[0] = result;
    }

    @Override
    public final boolean k(int httpResponseCode) {
        // true only for HTTP status 422
        return httpResponseCode == 422;
    }
}
