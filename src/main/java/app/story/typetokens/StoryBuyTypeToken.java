package app.story.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.story.model.ExpiringAudioPage;

/**
 * Subclass so Gson keeps ResponseResult<ExpiringAudioPage> (the bought audios, each with its
 * expiry) despite generic type erasure.
 */
public final class StoryBuyTypeToken extends TypeToken<ResponseResult<ExpiringAudioPage>> {
}
