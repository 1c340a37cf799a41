/*
 * Gson type token that keeps the full generic type ResponseResult<AudioPage> for deserialization.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.story.model.AudioPage;

public final class AudioPageTypeToken extends TypeToken<ResponseResult<AudioPage>> {
}
