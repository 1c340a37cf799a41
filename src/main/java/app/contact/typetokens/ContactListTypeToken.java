package app.contact.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import java.util.List;

import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.ContactUser;

/**
 * Gson type for ResponseResult<List<ContactUser>>; the subclass keeps the generic argument.
 */
public final class ContactListTypeToken extends TypeToken<ResponseResult<List<ContactUser>>> {
}
