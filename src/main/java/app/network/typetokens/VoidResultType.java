/*
 * Gson type token for ResponseResult<Void>, used where only the result wrapper matters.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class VoidResultType extends TypeToken<ResponseResult<Void>> {
}
