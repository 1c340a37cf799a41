/*
 * Subclassing TypeToken captures ResponseResult<AudioPlayInfo>, so Gson can parse the wrapped
 * play-info payload.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.model6.AudioPlayInfo;

public final class AudioPlayInfoTypeToken extends TypeToken<ResponseResult<AudioPlayInfo>> {
}
