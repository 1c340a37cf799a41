package zenvavik;

import app.game.model.LimitCounter;
import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

/**
 * The reply to a change of the lottery draw count (LotteryApi.changeLotteryNum): the draw numbers
 * left, as the draw-number request answers them.
 */
public final class ResponseResultTypeTokenB extends TypeToken<ResponseResult<LimitCounter>> {}
