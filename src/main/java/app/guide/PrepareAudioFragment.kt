/*
 * A non-cancelable full-screen dialog that loads one story's audio through PrepareAudioViewModel.
 * It then queues the story for playback, opens a permission or blocked screen, or shows a network
 * tip. newInstance packs the arguments and initData reads them; a zero story id closes the dialog
 * at once. initData observes the close event and collects audioResult while started before it
 * calls loadAudio. StoryPrepareCollector dismisses on any non-zero result or error; a result of 0
 * instead hands chapter loading to a disk-IO task.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.model6.ActionResult
import app.common.BaseDialogFragment
import app.core.AppExecutors
import app.play.viewmodel.PrepareAudioViewModel
import app.story.ChapterPage
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.play.ui.CheckPlayControlActivity
import kotlinx.coroutines.flow.FlowCollector
import player.PlayerManager
import resource.Resource
import resource.ResultCodes
import util.ToastUtils

class PrepareAudioFragment : BaseDialogFragment() { //听故事时网络请求弹窗
    companion object {
        const val ARG_STORY_ID = "storyId"
        const val ARG_RESET_LIST = "resetList"
        const val ARG_OPEN_PLAY_PAGE = "openPlayingPage"
        /** The start value the audio router reads before opening it. */
        const val initialIndex = 0
        /**
         * Defaults: keep the current list and open the playing page.
         */
        fun newInstance(storyId: Int, resetList: Boolean = false, openPlayingPage: Boolean = true): PrepareAudioFragment {
            return PrepareAudioFragment().apply {
                val args = Bundle()
                args.putInt(ARG_STORY_ID, storyId)
                args.putBoolean(ARG_RESET_LIST, resetList)
                args.putBoolean(ARG_OPEN_PLAY_PAGE, openPlayingPage)
                arguments = args
            }
        }

        /**
         * For callers that pass a third int (the page they open it from); the playing page opens
         * as by default.
         */
        fun newInstance(storyId: Int, resetList: Boolean, from: Int): PrepareAudioFragment =
            newInstance(storyId, resetList)
    }

    private var storyId: Int = 0
    private var resetList: Boolean = false
    @JvmField var openPlayingPage: Boolean = true

    override fun applyDialogStyle(){
        setStyle(2, R.style.fullScreen_dialog_trans)
        setCancelable(false)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.audio_prepare_activity, container, false)
    }

    val viewModel: PrepareAudioViewModel by viewModels()

    /** The story this dialog prepares (its audio id). */
    val audioId: Int get() = storyId

    /** The detail could not be loaded: the dialog closes, as the view model's state 2 does. */
    fun onPrepareFailed() = dismiss()

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            storyId = it.getInt(ARG_STORY_ID, 0)
            resetList = it.getBoolean(ARG_RESET_LIST, false)
            // Falls back to false when the key is absent, unlike newInstance's default of true;
            // arguments built by newInstance always carry the key.
            openPlayingPage = it.getBoolean(ARG_OPEN_PLAY_PAGE, false)
        }

        // An id of 0 is treated as no story: the dialog closes and nothing is loaded.
        if (storyId == 0) {
            dismiss()
            return
        }

        viewModel.closeEvent.observe(this) { dismiss() }
        // launchWhenStarted pauses collection while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted { viewModel.audioResult.collect(StoryPrepareCollector(this@PrepareAudioFragment)) }
        viewModel.loadAudio(storyId)
    }

    internal class StoryPrepareCollector(private val fragment: PrepareAudioFragment) : FlowCollector<Resource<ActionResult?>> {
        override suspend fun emit(value: Resource<ActionResult?>) {
            when (value.status) {
                ResultCodes.SUCCESS -> {
                    val result = value.data ?: run {
                        ToastUtils.show(fragment.getString(R.string.tip_check_net))
                        fragment.dismiss()
                        return
                    }
                    when (result.result) {
                        0 -> { //播放具体故事
                            // Nothing is queued when audioInfo is null.
                            fragment.viewModel.audioInfo?.run {
                                val storyPage = toStoryMedia()
                                val playList = ArrayList<ChapterPage>()
                                playList.add(storyPage)
                                run {
                                    // A story already in the list, with resetList false, calls
                                    // updateStoryList with its id and false. A new story, or
                                    // resetList true, passes null and true. For example, story 42
                                    // already listed with resetList false gives
                                    // updateStoryList(42, [page], false).
                                    val isStoryExist = PlayerManager.storyList.any { it.storyId == storyPage.storyId }
                                    if (isStoryExist && !fragment.resetList) PlayerManager.updateStoryList(storyPage.storyId, playList, false)
                                    else PlayerManager.updateStoryList(null, playList, true)
                                }

                                // Result 0 is the one case not dismissed below; the closeEvent
                                // observer set in initData is the path shown that closes the
                                // dialog afterwards.
                                AppExecutors.runInDiskIO(ChapterLoader(this, storyPage, fragment))
                            }
                        }
                        // Opens the parent-consent screen only when openPlayingPage is set, with
                        // the server msg or the default prompt, and the icon URL with "-s300"
                        // appended.
                        1002 -> {//显示同意
                            if (fragment.openPlayingPage) {
                                CheckPlayControlActivity.start(
                                    fragment.requireActivity(),
                                    result.msg ?: "收听该故事需要家长同意，是否向家长发送申请？",
                                    "storyControl",
                                    fragment.viewModel.audioInfo?.audio_id,
                                    fragment.viewModel.audioInfo?.audio_name,
                                    "${fragment.viewModel.audioInfo?.audio_icon_original}-s300"
                                )
                            }
                        }
                        // The content is blocked: the block screen opens only when openPlayingPage
                        // is set, with the server msg or the default text.
                        1001 -> {
                            if (fragment.openPlayingPage) {
                                CheckPlayControlActivity.startBlackList(
                                    fragment.requireActivity(),
                                    result.msg ?: "该内容已被家长管控无法收听，去听听其他内容吧～"
                                )
                            }
                        }
                        else -> {
                            ToastUtils.show(fragment.getString(R.string.tip_check_net))
                        }
                    }

                    // Every non-zero result closes the dialog, including 1001 and 1002 after their
                    // screens start and unknown codes after the toast.
                    if (result.result != 0) fragment.dismiss()

                }
                ResultCodes.ERROR -> {
                    ToastUtils.show(fragment.getString(R.string.tip_check_net))
                    fragment.dismiss()
                }
                else -> {}
            }
        }
    }

}
