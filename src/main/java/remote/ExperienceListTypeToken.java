package remote;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.model.ExperienceList;

/**
 * The response type of the experience object lists (ResponseResult of ExperienceList), for
 * KRequester.
 */
public final class ExperienceListTypeToken extends TypeToken<ResponseResult<ExperienceList>> {
}
