/*
 * Captures ResponseResult<ArrayList<RestrictPolicy>> so Gson deserializes the policy list with
 * typed elements instead of raw maps.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import java.util.ArrayList;

import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.RestrictPolicy;

public final class RestrictPolicyListTypeToken extends TypeToken<ResponseResult<ArrayList<RestrictPolicy>>> {
}
