/*
 * A Gson type token for a ResponseResult that carries a MenuGroup, so parsing keeps the generic
 * type argument.
 */
package app.network2;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import menu.MenuGroup;

public final class ModelResponseType extends TypeToken<ResponseResult<MenuGroup>> {
}
