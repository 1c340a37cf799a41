/*
 * Captures ResponseResult<PetData> again, a fourth token for that same type.
 */
package zenvavik;

import app.story.model.PetData;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class PetDataTypeToken extends TypeToken<ResponseResult<PetData>> {}
