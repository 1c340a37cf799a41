package app.daddy.net;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

/**
 * An answer whose data is not read (the pet's stat reports).
 */
public final class UnitResultTypeToken extends TypeToken<ResponseResult<Object>> {
}
