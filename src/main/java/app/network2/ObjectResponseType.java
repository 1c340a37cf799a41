/*
 * A Gson type token for a ResponseResult whose payload is a plain Object, so parsing keeps the
 * generic type argument.
 */
package app.network2;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class ObjectResponseType extends TypeToken<ResponseResult<Object>> {
}
