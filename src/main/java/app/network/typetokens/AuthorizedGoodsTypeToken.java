/*
 * Gson type token whose captured type is ResponseResult<AuthorizedGoods>, used when parsing that
 * wrapped payload.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.story.model.AuthorizedGoods;

public final class AuthorizedGoodsTypeToken extends TypeToken<ResponseResult<AuthorizedGoods>> {
}
