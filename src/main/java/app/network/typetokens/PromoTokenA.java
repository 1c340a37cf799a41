/*
 * Gson type token for ResponseResult<UserInfo>, the same type PromoTokenB captures.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import user.UserInfo;

public final class PromoTokenA extends TypeToken<ResponseResult<UserInfo>> {
}
