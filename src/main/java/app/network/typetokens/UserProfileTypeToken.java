/*
 * Subclass of TypeToken whose generic superclass gives Gson the type ResponseResult<UserProfile>
 * for parsing profile responses.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.UserProfile;

public final class UserProfileTypeToken extends TypeToken<ResponseResult<UserProfile>> {
}
