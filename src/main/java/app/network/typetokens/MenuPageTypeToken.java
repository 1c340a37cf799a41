/*
 * Subclass of TypeToken that fixes ResponseResult<MenuPage> as the type Gson builds when parsing
 * menu-page responses.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.MenuPage;

public final class MenuPageTypeToken extends TypeToken<ResponseResult<MenuPage>> {
}
