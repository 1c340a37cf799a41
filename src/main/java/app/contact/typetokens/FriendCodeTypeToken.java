package app.contact.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.FriendCode;

/**
 * Gson type for ResponseResult<FriendCode>; the subclass keeps the generic argument.
 */
public final class FriendCodeTypeToken extends TypeToken<ResponseResult<FriendCode>> {
}
