/*
 * Gson type token for ResponseResult<ResourceListResponse>, matching the type captured by the two
 * other order tokens.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import api.model.ResourceListResponse;

public final class OrderTypeToken extends TypeToken<ResponseResult<ResourceListResponse>> {
}
