package tokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.danmaku3.DanmakuItem;

/**
 * Keeps ResponseResult<DanmakuItem> at runtime for parsing the reply to a danmaku's detail.
 */
public final class DanmakuItemType extends TypeToken<ResponseResult<DanmakuItem>> {
}
