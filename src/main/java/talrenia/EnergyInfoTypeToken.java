/*
 * Captures ResponseResult<EnergyInfo> as a full generic type so Gson can deserialize it.
 */
package talrenia;

import app.question.EnergyInfo;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class EnergyInfoTypeToken extends TypeToken<ResponseResult<EnergyInfo>> {}
