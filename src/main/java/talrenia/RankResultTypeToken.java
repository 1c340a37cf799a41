/*
 * Captures ResponseResult<RankResult> as a full generic type so Gson can deserialize it.
 */
package talrenia;

import app.question.RankResult;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class RankResultTypeToken extends TypeToken<ResponseResult<RankResult>> {}
