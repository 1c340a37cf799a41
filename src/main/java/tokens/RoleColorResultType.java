package tokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.danmaku3.DanmakuColorList;

/**
 * Keeps ResponseResult<DanmakuColorList> at runtime for parsing the danmaku roles (and colours)
 * a source offers.
 */
public final class RoleColorResultType extends TypeToken<ResponseResult<DanmakuColorList>> {
}
