/*
 * Captures ResponseResult<ActionListResponse> as a full generic type so Gson can deserialize it.
 */
package zenvavik;

import app.game.model.ActionListResponse;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class ActionListTypeToken extends TypeToken<ResponseResult<ActionListResponse>> {}
