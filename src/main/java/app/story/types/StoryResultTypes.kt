package app.story.types

import app.model6.ActionResult
import app.story.model.AudioDetail
import app.story.model.HistoryPage
import app.story.model.ModuleResponse
import app.story.model.PetConfig
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult

/*
 * The response shapes of the story requests (StoryRepository, UserActionPoster), each the Gson
 * type of the whole ResponseResult, handed to KRequester as the token itself so that the data
 * type follows from it.
 */

/** Homepage modules (inside/api/v1/inner/homepage/new). */
object HomepageNavType : TypeToken<ResponseResult<ModuleResponse>>()

/** Any body: only success or failure is read (the favorite HEAD check). */
object AnyResultType : TypeToken<ResponseResult<Any>>()

/** The preload config (inside/api/v1/inner/preload). */
object PreloadConfigType : TypeToken<ResponseResult<PetConfig>>()

/** A page of entries, each holding an audio (favorites, search). */
object FavoriteListType : TypeToken<ResponseResult<HistoryPage>>()

/** The work check result (inner4/ilisten/work:check). */
object WorkCheckType : TypeToken<ResponseResult<ActionResult>>()

/** One audio with its chapters (inside/api/v1/inner/audio/{id}). */
object AudioDetailType : TypeToken<ResponseResult<AudioDetail>>()

/** A plain action result (inner4/ilisten/class:useraction). */
object BaseResultType : TypeToken<ResponseResult<ActionResult>>()
