/*
 * Captures the nested generic ResponseResult<ArrayList<InteractMessage>> so Gson builds a typed
 * ArrayList of messages rather than raw maps.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import java.util.ArrayList;

import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.InteractMessage;

public final class InteractMessageListTypeToken extends TypeToken<ResponseResult<ArrayList<InteractMessage>>> {
}
