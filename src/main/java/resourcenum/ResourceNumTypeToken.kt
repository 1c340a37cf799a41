package resourcenum

import api.model.AdventureRankResponse
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult

/** Gson type for a user's resource numbers (shells and adventure rank); the subclass keeps the generic argument. */
class ResourceNumTypeToken : TypeToken<ResponseResult<AdventureRankResponse>>()
