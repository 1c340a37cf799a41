package app.daddy.net;

import app.game.model.LimitCounter;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

/**
 * The lottery's draw numbers left (limit and used) for the pet's treasure boxes.
 */
public final class DrawNumberResultTypeToken extends TypeToken<ResponseResult<LimitCounter>> {
}
