package app.daddy.net;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

/**
 * The answer to collecting a prize: a message, or nothing.
 */
public final class LotteryResultTypeToken extends TypeToken<ResponseResult<String>> {
}
