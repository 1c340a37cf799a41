package service

import app.story.model.AudioPage
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult

/*
 * The response of each story list endpoint (requestAudioList): one page of audios.
 */

/** inside/api/v1/inner/category/{id}/audio */
class AudioListCategoryType : TypeToken<ResponseResult<AudioPage>>()

/** inside/api/v1/inner/audio (sorted by sort_key) */
class AudioListSortType : TypeToken<ResponseResult<AudioPage>>()

/** inside/api/v1/inner/topic/{id}/audio */
class AudioListTopicType : TypeToken<ResponseResult<AudioPage>>()

/** inside/api/v1/inner/rank/audio */
class AudioListTopType : TypeToken<ResponseResult<AudioPage>>()

/** inside/api/v1/inner/search/audio */
class AudioListSearchType : TypeToken<ResponseResult<AudioPage>>()
