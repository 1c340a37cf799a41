package common;

import com.seldatra.android.network.ResponseResult;

import java.lang.reflect.Type;

import network.HttpRequest;
import network.RawResponseCallback;
import app.daddy.support.DaddyHelper;

/**
 * Sends a request as a synchronous POST and hands back the parsed result, or null when none came.
 */
public final class ClickGuard {

    @SuppressWarnings("unchecked")
    public static <T> ResponseResult<T> post(HttpRequest request, Type type) {
        ResponseResult[] results = new ResponseResult[1];
        request.isSync = true;
        DaddyHelper.enqueueRequest(request, new RawResponseCallback(type, results));
        return (ResponseResult<T>) results[0];
    }
}
