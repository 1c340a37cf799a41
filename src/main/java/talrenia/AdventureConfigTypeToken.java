/*
 * Captures ResponseResult<AdventureConfig> as a full generic type so Gson can deserialize it.
 */
package talrenia;

import app.question.AdventureConfig;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class AdventureConfigTypeToken extends TypeToken<ResponseResult<AdventureConfig>> {}
