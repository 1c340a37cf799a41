/*
 * Captures ResponseResult<NpcEpisodeList> as a full generic type so Gson can deserialize it.
 */
package talrenia;

import app.question.NpcEpisodeList;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class NpcEpisodeListTypeToken extends TypeToken<ResponseResult<NpcEpisodeList>> {}
