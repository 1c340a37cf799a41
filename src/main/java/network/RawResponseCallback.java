package network;

import androidx.activity.result.c_2;

import com.seldatra.android.network.ResponseResult;

import java.lang.reflect.Type;

/**
 * Any of A, F or u overwrites results[0], so only the last delivered result is kept. results needs
 * a length of at least 1.
 */
public final class RawResponseCallback extends c_2<Object> {

    public final Type type;
    public final ResponseResult[] results;

    public RawResponseCallback(Type type, ResponseResult[] results) {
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
}
