/*
 * Captures ResponseResult<EpisodeListResult> as a full generic type so Gson can deserialize the
 * wrapped result.
 */
package talrenia;

import app.question.EpisodeListResult;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class EpisodeListResultTypeToken extends TypeToken<ResponseResult<EpisodeListResult>> {}
