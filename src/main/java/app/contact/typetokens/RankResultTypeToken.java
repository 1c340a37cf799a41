package app.contact.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.ContactPage;

/**
 * Gson type for ResponseResult<ContactPage>, one page of the friend ranking; the subclass keeps
 * the generic argument.
 */
public final class RankResultTypeToken extends TypeToken<ResponseResult<ContactPage>> {
}
