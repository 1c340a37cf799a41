/*
 * Captures ResponseResult<AuthToken> as a Gson Type, read from this subclass's generic superclass,
 * for parsing auth-token responses.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.AuthToken;

public final class AuthTokenTypeToken extends TypeToken<ResponseResult<AuthToken>> {
}
