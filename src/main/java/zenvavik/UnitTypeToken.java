/*
 * Captures ResponseResult<Unit>, a wrapper whose payload type is the Kotlin Unit.
 */
package zenvavik;

import kotlin.Unit;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class UnitTypeToken extends TypeToken<ResponseResult<Unit>> {}
