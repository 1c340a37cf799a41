/*
 * Fetches an audio by id and turns the outcome into view model state. On success with data, it
 * keeps the detail and converts it into a ListResult of one story, its chapters and one goods
 * item. That ListResult is handed to LoadAudioCallback through runInDiskIO. A null body or a
 * failed request sets state 2, and a failure also shows a toast.
 */
package app.play.viewmodel

import android.app.Application
import app.core.AppExecutors
import app.core.AppGlobals
import app.model5.ListResult
import com.evmeria.android.ilisten.watch.R
import story.repository.StoryRepository
import util.ToastUtils

suspend fun PrepareAudioViewModel.loadAudioSuspend(audioId: Int) {
    val result = StoryRepository()
        .fetchAudio(
            audioId
        )
    if (result.isSuccess) {
        val detail = result.data
        // 请求成功但没有数据时按失败处理
        if (detail == null) {
            this@loadAudioSuspend.setState(2)
        } else {
            //予存当前信息
            this@loadAudioSuspend.audioDetail = detail
            val data =
                ListResult()
            data.header = detail.toStory()
            data.groups = detail.toChapterList()
            data.items = arrayListOf(detail.toGoods())
            // State 1 is set by the callback's onResult, not by this function.
            AppExecutors
                .runInDiskIO<Boolean?>(
                    LoadAudioCallback(
                        data,
                        this@loadAudioSuspend
                    )
                )
        }
    } else {
        val application: Application
        val toast: Int
        // A 404 shows the not-found message and any other failure code shows the network-failed
        // message; either way state ends at 2.
        if (result.code == 404) {
            application = AppGlobals.getApplication()
            toast = R.string.player_err_audio_no_found
        } else {
            application = AppGlobals.getApplication()
            toast = R.string.player_err_network_failed
        }
        ToastUtils.showToast(
            application, toast
        )
        this@loadAudioSuspend.setState(2)
    }
}
