/*
 * Captures ResponseResult<PropListResponse> as a full generic type so Gson can deserialize it.
 */
package zenvavik;

import app.game.model.PropListResponse;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class PropListTypeToken extends TypeToken<ResponseResult<PropListResponse>> {}
