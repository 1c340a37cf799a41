package plaza.viewmodel

import api.model.NoticeListResponse
import app.plaza.model.ItemGroup
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult

/** Gson type for one page of plaza notices; the subclass keeps the generic argument. */
class NoticeListTypeToken : TypeToken<ResponseResult<NoticeListResponse>>()

/** Gson type for the plaza's planets and colours; the subclass keeps the generic argument. */
class PlazaPlanetTypeToken : TypeToken<ResponseResult<ItemGroup>>()
