/*
 * Captures ResponseResult<LotteryResult> as a full generic type so Gson can deserialize it.
 */
package zenvavik;

import app.story.model.LotteryResult;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class LotteryResultTypeToken extends TypeToken<ResponseResult<LotteryResult>> {}
