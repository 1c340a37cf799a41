/*
 * Captures ResponseResult of the nested EpisodeListResult.EpisodeItem class as a generic type for
 * Gson.
 */
package talrenia;

import app.question.EpisodeListResult;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class ResponseResultNestedTypeToken extends TypeToken<ResponseResult<EpisodeListResult.EpisodeItem>> {}
