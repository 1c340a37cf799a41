/*
 * Captures ResponseResult<Object>; Gson fills an Object payload with maps, lists or primitives.
 */
package zenvavik;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class ResponseResultObjectTypeToken extends TypeToken<ResponseResult<Object>> {}
