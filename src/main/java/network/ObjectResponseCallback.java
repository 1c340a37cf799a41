package network;

import androidx.activity.result.c_2;

import com.seldatra.android.network.ResponseResult;

import java.lang.reflect.Type;

/**
 * Whichever of A, F or u is called overwrites results[0], so results needs a length of at least 1.
 */
public final class ObjectResponseCallback extends c_2<Object> {

    public final Type type;
    public final ResponseResult<Object>[] results;

    public ObjectResponseCallback(Type type, ResponseResult<Object>[] results) {
        this.type = type;
        this.results = results;
    }

    @Override
    public final Type H() {
        return type;
    }

    @Override
    public final void A(ResponseResult<Object> result) {
        results[0] = result;
    }

    @Override
    public final void F(ResponseResult<Object> result) {
        results[0] = result;
    }

    @Override
    public final void u(ResponseResult<Object> result) {
        results[0] = result;
    }

    @Override
    public final boolean k(int httpResponseCode) {
        // true only for HTTP status 422
        return httpResponseCode == 422;
    }
}
