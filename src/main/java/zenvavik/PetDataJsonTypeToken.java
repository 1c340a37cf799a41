/*
 * Captures ResponseResult<PetData> as a full generic type so Gson can deserialize it.
 */
package zenvavik;

import app.story.model.PetData;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class PetDataJsonTypeToken extends TypeToken<ResponseResult<PetData>> {}
