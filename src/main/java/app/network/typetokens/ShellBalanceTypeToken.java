/*
 * Gson type token capturing ResponseResult<ShellBalance> for parsing wrapped balance responses
 * without losing the generic argument.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.story.model.ShellBalance;

public final class ShellBalanceTypeToken extends TypeToken<ResponseResult<ShellBalance>> {
}
