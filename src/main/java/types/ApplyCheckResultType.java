package types;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.model6.ActionResult;

/**
 * Response type of the blacklist apply request: a ResponseResult carrying an ActionResult.
 */
public final class ApplyCheckResultType extends TypeToken<ResponseResult<ActionResult>> {
}
