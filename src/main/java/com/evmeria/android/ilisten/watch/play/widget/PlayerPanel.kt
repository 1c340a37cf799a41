/*
 * A panel that shows the current or last playback record with a spinning poster, and starts a step
 * chain for play control when tapped. The init block inflates the layout and caches its child
 * views. onAttachedToWindow needs a FragmentActivity context. It builds the rotation animator,
 * gets the activity-scoped PlayerPanelViewModel, collects its record flow while the activity is
 * started, registers with EventBus and PlayerManager, loads the last record and ties the animation
 * to the activity lifecycle. onDetachedFromWindow undoes each of these steps. The view model fills
 * recordState from PlayerManager's current play item or, if there is none, from a disk-IO load
 * handled by RecordResultHandler.
 */
package com.evmeria.android.ilisten.watch.play.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.audio.PlayerEvents
import app.core.AppExecutors
import app.model5.BaseItem
import app.model5.TitledItem
import app.task2.BackgroundTask
import app.task2.UserSession
import app.permission2.FunctionGateStep
import app.permission2.HealthGuardStep
import app.permission2.NetworkPermissionValidator
import app.permission2.PassThroughStep
import app.permission2.StepChain
import guard.ClickGuard
import com.evmeria.android.ilisten.watch.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import loadstate.ViewInflater
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.status.StatusFlag
import player.PlayerManager
import player.PrepareAudioManager
import player.RefreshCallbackWrapper
import eldaza.EldaZaLoadTask
import util.gateConfig

class PlayerPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    internal val progressBar: ProgressBar
    internal val noPlayDataGroup: Group
    internal val playGroup: Group
    internal val playStateText: TextView
    internal val playNameText: TextView
    val posterImage: ImageView
    internal val playStatusIcon: ImageView
    /**
     * Assigned in onAttachedToWindow. onDetachedFromWindow reads it only when lifecycleObserver is
     * non-null, and that observer is created after the assignment.
     */
    internal lateinit var activity: FragmentActivity
    /**
     * Obtained through ViewModelProvider on the activity, so every panel in that activity shares
     * one instance, and it outlives configuration changes.
     */
    private var viewModel: PlayerPanelViewModel? = null
    internal var rotateAnimator: ValueAnimator? = null
    /**
     * The previous job is cancelled before a new launch, so repeated attaches do not stack
     * collectors.
     */
    private var lastRecordJob: Job? = null
    private var lifecycleObserver: LifecycleObserver? = null

    override fun onDetachedFromWindow() {
        Logger.log("PlayerPanel", "onDetachedFromWindow")
        // Cancelling the animator, dropping its listener and clearing the reference stop poster
        // updates after detach; the next attach builds a fresh animator.
        rotateAnimator?.cancel()
        rotateAnimator?.removeAllUpdateListeners()
        rotateAnimator = null
        lifecycleObserver?.let { activity.lifecycle.removeObserver(it) }
        lifecycleObserver = null
        lastRecordJob?.cancel()
        lastRecordJob = null
        EventBus.getDefault().unregister(this)
        viewModel?.let {
            // Matches the addListener call in onAttachedToWindow, so PlayerManager stops calling
            // onTrackEnd on this view model.
            PlayerManager.removeListener(it)
        }
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.log("PlayerPanel", "onAttachedToWindow")
        val context = context as FragmentActivity? ?: return
        activity = context

        // Goes from 0 to 360 degrees in 15000 ms with a linear interpolator and repeats forever,
        // which makes one full turn every 15 s at a constant speed.
        rotateAnimator = ValueAnimator.ofFloat(0.0f, 360.0f).apply {
            duration = 15000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(RotateAnimatorListener(this@PlayerPanel))
        }

        viewModel = ViewModelProvider(context).get(PlayerPanelViewModel::class.java)
        lastRecordJob?.cancel()
        // launchWhenStarted suspends collection while the activity is below STARTED, and
        // PlayRecordCollector receives each emitted pair.
        lastRecordJob = activity.lifecycleScope.launchWhenStarted {
            viewModel?.recordStateFlow?.collect(PlayRecordCollector(this@PlayerPanel))
        }
        EventBus.getDefault().register(this)

        viewModel?.let {
            // Registration lets onTrackEnd reload the record when a track finishes.
            PlayerManager.addListener(PlayerManager.instance, it)
        }

        Logger.log("PlayerPanel", "getLastRecord initViewModel")
        viewModel?.loadLastRecord()
        // The observer is added after the animator exists, so the lifecycle's pause and resume
        // events reach the animator.
        lifecycleObserver = LifecycleObserver().also { activity.lifecycle.addObserver(it) }
        playNameText.postDelayed(BackgroundTask(15, this), 1000L)
    }

    override fun onClick(v: View?) {
        // ignore repeated taps within 500 ms of the last accepted one
        val now = SystemClock.elapsedRealtime()
        val interval = now - ClickGuard.lastClickTime
        // Example: if the last accepted tap was at 1000 ms, a tap at 1300 ms (interval 300) is
        // ignored, and a tap at 1600 ms (interval 600) is accepted and becomes the new reference.
        if (interval in 1 until 500) return
        ClickGuard.lastClickTime = now

        viewModel?.currentRecord?.let { record ->
            val chain = StepChain()
            chain.steps.add(NetworkPermissionValidator())
            chain.steps.add(HealthGuardStep())
            chain.steps.add(FunctionGateStep(2, gateConfig))
            chain.steps.add(PassThroughStep())
            chain.runFrom(0, PlayControlListener(this, record))
        }
        // Sent on every accepted tap, even when there is no record.
        val event = androidx.viewpager2.adapter.a_2.c(null, "homepage_event", "1", "event_type", "playcontrol_icon")
        event.putString("position", "homepage")
        event.send(false)
    }

    inner class LifecycleObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Ignores events from any lifecycle owner other than this panel's activity.
            if (source != activity) return
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    rotateAnimator?.resume()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    // ValueAnimator.pause keeps the current angle, so the poster resumes from the
                    // same position.
                    rotateAnimator?.pause()
                }
                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusFlag) {
        // Reloads only when the user is logged in, the status is SUCCESS and nothing is playing,
        // so an active playback's record is not replaced.
        if (UserSession.isLoggedIn() && event.state == ViewInflater.SUCCESS && !PlayerManager.isPlaying()) {
            viewModel?.loadLastRecord()
        }
    }

    class PlayerPanelViewModel : ViewModel(), PlayerEvents {

        /**
         * Holds the record paired with a playback state. The pair (null, UNSET_INT) means there is
         * no record.
         */
        internal val recordState = MutableStateFlow(
            Pair<TitledItem?, Int>(
                null, UNSET_INT
            )
        )
        val recordStateFlow = recordState.asStateFlow()

        /**
         * Mirrors the last record loaded, and onClick reads it to decide whether to run the chain.
         */
        var currentRecord: TitledItem? = null

        fun loadLastRecord() {
            // Runs on the IO dispatcher because the fallback path starts a disk load.
            viewModelScope.launch(Dispatchers.IO) {
                PlayerManager.getCurrentPlayItem()?.let { play ->
                    val record = TitledItem().apply {
                        // TitledItem fields carry the play data: width holds the chapter id,
                        // sequence the story id, subtitle the cover URL and description the play
                        // name. toInt throws NumberFormatException on a non-numeric id.
                        width = play.chapterId.toInt()
                        description = play.playName
                        title = PlayerManager.getPlayingStory()?.title
                        sequence = play.storyId.toInt()
                        subtitle = play.coverUrl
                    }
                    currentRecord = record
                    // Because recordState is a StateFlow, emitting a pair equal to the current
                    // value does not notify collectors again.
                    recordState.emit(Pair(record, PlayerManager.getPlaybackState()))
                } ?: AppExecutors.runInDiskIO(EldaZaLoadTask(RecordResultHandler(this@PlayerPanelViewModel)))
            }
        }

        /**
         * Handles the result of the disk load started when PlayerManager has no current play item.
         */
        class RecordResultHandler(private val viewModel: PlayerPanelViewModel) :
            androidx.activity.result.c_2<Any?>() {
            override fun g(result: Any?) {
                val record = result as BaseItem?
                if (record != null) {
                    // The story id comes from the record's sequence field, the same field
                    // loadLastRecord fills with the story id.
                    val storyId = record.sequence
                    val callback = LastRecordCallback(
                        viewModel,
                        record,
                        record
                    )
                    // drop the pending preparation before starting a new one
                    PrepareAudioManager.currentTask?.let {
                        it.cancelled = true
                        PrepareAudioManager.currentTask = null
                    }
                    PrepareAudioManager.currentTask =
                        PrepareAudioManager.AudioTask(RefreshCallbackWrapper(callback))
                    // Launched on the main dispatcher in a new scope, separate from
                    // viewModelScope.
                    CoroutineScope(Dispatchers.Main).launch {
                        PrepareAudioManager.currentTask?.loadAudio(storyId)
                    }
                } else {
                    // With no stored record, clears currentRecord and emits the unset pair, so
                    // collectors see that there is no record.
                    viewModel.currentRecord = null
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.recordState.emit(Pair(null, UNSET_INT))
                    }
                }
            }
        }

        override fun onTrackStart(mediaId: String?, storyId: String?) {}

        override fun onTrackProgress(
            mediaId: String?,
            position: Long,
            state: Int,
            chapterId: String?,
        ) {
        }

        override fun onTrackEnd(mediaId: String, reason: Int, position: Long, chapterId: Int) {
            // Reason codes 1, 2 and 3 trigger a reload of the last record; any other code is
            // ignored.
            if (reason == 1 || reason == 2 || reason == 3) {
                loadLastRecord()
            }
        }

        override fun onTrackChanged(mediaId: String?) {
        }
    }

    companion object {
        /**
         * Serves as the playback-state half of the empty record pair.
         */
        private const val UNSET_INT = 0
    }

    init {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.story_player_panel, this, false)
        contentView.setOnClickListener(this)
        progressBar = contentView.findViewById(R.id.progress)
        posterImage = contentView.findViewById(R.id.iv_poster)
        playStatusIcon = contentView.findViewById(R.id.iv_play_status)
        noPlayDataGroup = contentView.findViewById(R.id.noPlayDataGroup)
        playGroup = contentView.findViewById(R.id.playGroup1)
        playStateText = contentView.findViewById(R.id.tvPlayState)
        playNameText = contentView.findViewById(R.id.tvPlayName)
        addView(contentView)
    }
}
