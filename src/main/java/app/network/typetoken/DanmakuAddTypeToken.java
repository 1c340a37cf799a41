package app.network.typetoken;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.danmaku3.DanmakuResponse;

/**
 * Keeps ResponseResult<DanmakuResponse> at runtime for parsing the reply to a sent danmaku.
 */
public final class DanmakuAddTypeToken extends TypeToken<ResponseResult<DanmakuResponse>> {
}
