package app.contact.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.ApiResult;

/**
 * Gson type for ResponseResult<ApiResult>; the subclass keeps the generic argument.
 */
public final class ContactInteractTypeToken extends TypeToken<ResponseResult<ApiResult>> {
}
