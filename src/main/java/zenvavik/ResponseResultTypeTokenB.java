package zenvavik;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

/**
 * The reply to a change of the lottery draw count (LotteryApi.changeLotteryNum), kept as a JSON
 * object for the caller to read.
 */
public final class ResponseResultTypeTokenB extends TypeToken<ResponseResult<JsonObject>> {}
