/*
 * Gson type token for ResponseResult<ResourceListResponse>, the same captured type as
 * OrderSummaryTypeToken and OrderTypeToken.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import api.model.ResourceListResponse;

public final class OrderDetailTypeToken extends TypeToken<ResponseResult<ResourceListResponse>> {
}
