/*
 * Captures ResponseResult<ScoreResult> as a full generic type so Gson can deserialize it.
 */
package talrenia;

import app.question.ScoreResult;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class ScoreResultTypeToken extends TypeToken<ResponseResult<ScoreResult>> {}
