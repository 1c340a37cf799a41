/*
 * Subclassing TypeToken records ResponseResult<Prize>, so Gson returns a typed Prize inside the
 * result wrapper.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.Prize;

public final class PrizeTypeToken extends TypeToken<ResponseResult<Prize>> {
}
