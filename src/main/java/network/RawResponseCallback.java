/*
 * Works like ObjectResponseCallback: A, F and u all store their result in slot 0 of the caller's
 * array, and H returns the given Type. It does not override k.
 */
package network;

import androidx.activity.result.c_2;

import com.seldatra.android.network.ResponseResult;

import java.lang.reflect.Type;

public final class RawResponseCallback<T> extends c_2<T> {

    public final Type type;
    public final ResponseResult<T>[] results;

    /**
     * results needs at least one slot; later results overwrite earlier ones in slot 0.
     */
    public RawResponseCallback(Type type, ResponseResult<T>[] results) {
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
}
