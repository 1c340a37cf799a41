package app.contact.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.UserAward;

/**
 * Gson type for ResponseResult<UserAward>; the subclass keeps the generic argument.
 */
public final class ContactAddTypeToken extends TypeToken<ResponseResult<UserAward>> {
}
