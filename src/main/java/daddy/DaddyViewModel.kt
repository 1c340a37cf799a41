/*
 * Holds the pet screen's state as pairs of a MutableStateFlow and a read-only view, each carrying
 * a Resource of loading, success or error. The suspend extensions in this package and the tasks
 * launched here emit into the mutable side. pageToken is the one piece of shared mutable state,
 * used as the clothing list's paging cursor. Message bubbles work differently: setting
 * triggerLiveData runs a fresh request through switchMap and delivers its states as LiveData.
 */
package daddy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import jwt.JwtHolder
import com.evmeria.android.ilisten.watch.R
import app.daddy.support.DaddyHelper
import com.evmeria.android.ilisten.watch.widget.DaimuGroup
import user2.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.model3.PlayRecord
import resource.Resource
import app.audio.AudioPlayerManager
import player.PlayerManager
import network.HttpRequest
import network.KRequester
import app.game.model.LimitCounter
import app.story.model.LotteryResult
import app.story.model.PetData

open class DaddyViewModel : ViewModel() {
    /**
     * Null or empty means the next clothing load starts over. Only a successful load replaces it.
     */
    @JvmField var pageToken: String? = null

     /**
      * UserApi is built on the first subtitles request, not when the view model is created.
      */
     val lazyUserMsgRepo by lazy {
        UserApi()
    }

    companion object {
        @JvmStatic
        fun playAudio(url: String, enqueue: Boolean) {
            // While PlayerManager is playing, the sound is dropped, not delayed.
            if (PlayerManager.isPlaying()) return
            if (enqueue) {
                synchronized(AudioPlayerManager) {
                    AudioPlayerManager.enqueue(
                        AudioPlayerManager.AudioCell(
                            "assets://" + url,
                            null,
                            1,
                            1,
                            listener = null
                        )
                    )
                }
            } else {
                // The url is passed unchanged, with no prefix and no queue.
                AudioPlayerManager.play(url)
            }
        }
    }

    /**
     * petState alone starts at null rather than loading(null), so a collector can tell that no
     * fetch has been made yet.
     */
    val petStateMutable = MutableStateFlow<Resource<LotteryResult>?>(null)
    val petState = petStateMutable.asStateFlow()


    val subtitlesStateMutable =
        MutableStateFlow<Resource<Pair<String?, Boolean>>>(Resource.loading(null))
    val subtitlesState = subtitlesStateMutable.asStateFlow()

    val petInfoMutable =
        MutableStateFlow<Resource<PetData?>>(Resource.loading(null))
    val petInfo = petInfoMutable.asStateFlow()

    val livePetStateMutable =
        MutableStateFlow<Resource<LimitCounter?>>(Resource.loading(null))
    val livePetState = livePetStateMutable.asStateFlow()


    val drawNumberMutable =
        MutableStateFlow<Resource<LimitCounter?>>(Resource.loading(null))
    val drawNumber = drawNumberMutable.asStateFlow()


    val changePetInfoMutable =
        MutableStateFlow<Resource<Any?>>(Resource.loading(null))
    val changePetInfo = changePetInfoMutable.asStateFlow()


    val clothingStateMutable =
        MutableStateFlow<Resource<Any?>>(Resource.loading(null))
    val clothingState = clothingStateMutable.asStateFlow()

    val clothingListMutable =
        MutableStateFlow<Resource<Pair<ArrayList<PlayRecord>?, Boolean>?>>(Resource.loading(null))
    val clothingList = clothingListMutable.asStateFlow()

    /**
     * The value set here is ignored; each set, even of the same number, restarts the flow below.
     */
    val triggerLiveData = MutableLiveData<Int>()

    // Every trigger value starts a new subtitles request
    val liveDanmuUserSubtitles = triggerLiveData.switchMap {
        flow<Resource<ArrayList<DaimuGroup.IndexedText>?>> {
            emit(Resource.loading(null))
            val resp = lazyUserMsgRepo.subtitles(1 )
            if (resp.isSuccess()) {
                val interactMessages = arrayListOf<DaimuGroup.IndexedText>()
                for (interactMessage in resp.data) {
                    // The two listed types get the happy icon. Every other type, including unknown
                    // ones, gets the ng icon.
                    val indexedText = when (interactMessage.type) {
                        "interact.dis_angel", "interact.dis_friend_add" -> {
                            DaimuGroup.IndexedText(R.drawable.icon_happy, interactMessage.message)
                        }

                        else -> {
                            DaimuGroup.IndexedText(R.drawable.icon_ng, interactMessage.message)
                        }
                    }
                    interactMessages.add(indexedText)
                }
                emit(Resource.success(interactMessages))
            } else {
                emit(Resource.error(resp.code, DaddyHelper.resolveErrorMessage(resp), null))
            }
        }.asLiveData(Dispatchers.IO)
    }

    fun loadDaddyPetInfo() {
        viewModelScope.launch {
            // This is the same path that changeDaddyPetInfo PUTs to; this call reads it.
            val http = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/resource/pet"), null)
            http.handler = JwtHolder.instance
            val responseResult = KRequester.request<DaddyPetInfo>(http)
            if (responseResult.isSuccess()) {
                petInfoMutable.emit(Resource.success(responseResult.data))
            } else {
                petInfoMutable.emit(
                    Resource.error(
                        responseResult.code, DaddyHelper.resolveErrorMessage(responseResult), null
                    )
                )
            }
        }
    }

    /** What the pet's home page calls: the bubbles of messages, reloaded by setting loadState. */
    val pets get() = liveDanmuUserSubtitles
    /**
     * This returns the same LiveData as triggerLiveData, so setting either one reloads pets.
     */
    val loadState get() = triggerLiveData

    /** Reloads the pet's info (name, dress, stats). */
    fun refresh() = loadDaddyPetInfo()

    /** Plays a pet sound: a remote URL right away, a bundled one queued (see playAudio). */
    fun playSound(url: String, enqueue: Boolean) = playAudio(url, enqueue)

    /** Opens a treasure box of the lottery (the result lands in petState). */
    fun lotteryFetch(lotteryId: Int) {
        // The trailing () invokes the newly built task object inside the coroutine.
        viewModelScope.launch { LotteryFetch(lotteryId, this@DaddyViewModel)() }
    }

    /** Puts on the dress with this id (the answer lands in clothingState). */
    fun changePetClothing(dressId: Int?) {
        // Each call starts its own coroutine, so two quick calls can finish in either order. All
        // of them are cancelled when the view model is cleared.
        viewModelScope.launch { changeDaddyPetClothing(dressId, this@DaddyViewModel) }
    }

    /** Collects a won prize (the answer lands in subtitlesState, with whether to leave after). */
    fun mayCollect(prize: Int?, playNext: Boolean) {
        // As with changePetClothing, the task runs in viewModelScope and stops if the view model
        // is cleared mid-request.
        viewModelScope.launch { ReceiveAwardTask(prize, this@DaddyViewModel, playNext)() }
    }
}
