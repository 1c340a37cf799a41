/*
 * Gson type token for ResponseResult<JsonObject>, keeping the payload as an untyped JSON tree.
 */
package app.network.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class JsonObjectResultType extends TypeToken<ResponseResult<JsonObject>> {
}
