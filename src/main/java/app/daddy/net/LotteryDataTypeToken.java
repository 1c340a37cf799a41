package app.daddy.net;

import app.story.model.LotteryResult;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

/**
 * The result of opening a treasure box (a draw of the pet's lottery).
 */
public final class LotteryDataTypeToken extends TypeToken<ResponseResult<LotteryResult>> {
}
