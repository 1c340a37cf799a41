package response;

import androidx.activity.result.c_2;

import com.google.gson.stream.JsonReader;
import com.seldatra.android.common.util.GsonUtils;
import com.seldatra.android.network.ResponseResult;

import java.io.StringReader;

/**
 * For a callback whose type is not a ResponseResult: the body is parsed into that type and handed
 * over as the data of a successful ResponseResult.
 */
public final class GenericCallbackAdapter<T> extends ResultCallbackAdapter {

    public GenericCallbackAdapter(c_2 callback) {
        super(callback);
    }

    @Override
    public ResponseResult parse(String json) {
        T data = GsonUtils.fromJsonReader(new JsonReader(new StringReader(json)), callback.H());
        ResponseResult<T> result = new ResponseResult<>();
        result.setData(data);
        return result;
    }
}
