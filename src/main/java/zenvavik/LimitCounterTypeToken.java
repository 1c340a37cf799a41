/*
 * Captures ResponseResult<LimitCounter>, the same type as LimitCounterResponseTypeToken, for Gson
 * deserialization.
 */
package zenvavik;

import app.game.model.LimitCounter;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class LimitCounterTypeToken extends TypeToken<ResponseResult<LimitCounter>> {}
