/*
 * Captures ResponseResult<LimitCounter> as a full generic type so Gson can deserialize it.
 */
package zenvavik;

import app.game.model.LimitCounter;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class LimitCounterResponseTypeToken extends TypeToken<ResponseResult<LimitCounter>> {}
