/*
 * Shows the chapters of the story that PlayerManager reports as playing, and keeps the list in
 * step with playback. initData registers with EventBus and fills the list through reloadChapters.
 * reloadChapters runs again on every onTrackStart. onDataLoaded finds the position of the current
 * chapter, and ChapterPlayCallback starts a chosen chapter once a StepChain completes, then closes
 * the screen. The EventBus registration made in initData is released in onDestroy.
 */
package com.evmeria.android.ilisten.watch.play.ui

import android.os.Handler
import android.os.Looper
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.PlayerEvents
import app.common.BaseViewModel
import app.guide.ChapterItemHolder
import app.story.model.AudioDetail
import app.task2.BackgroundTask
import adventure.level.SwitchRunnable
import app.permission2.StepChain
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity
import com.evmeria.android.ilisten.watch.widget.RefreshView
import loadstate.ViewInflater
import adapter.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.status.StatusFlag
import player.PlayerManager
import logging.Logger

class PlayingChapterListActivity : BaseVMListActivity<BaseViewModel, AudioDetail.Chapter>(), PlayerEvents {
    /**
     * Position of the playing chapter in the story's chapter list, set in onDataLoaded.
     * reloadChapters posts a SwitchRunnable only when this differs from DEFAULT_POSITION.
     */
    @JvmField var selectedIndex = DEFAULT_POSITION
    @JvmField var savedIndex = DEFAULT_POSITION
    /**
     * ChapterPlayCallback.onComplete copies this value into selectedIndex and savedIndex.
     */
    @JvmField var loadingSelPosition = DEFAULT_POSITION
    @JvmField var hasStartedPlaying = false
    /**
     * Starts at -1, and onMessageEvent acts only when it equals 1.
     */
    @JvmField var playState = -1
    /**
     * Counts SUCCESS status events, so that only the first one can schedule the delayed task.
     */
    @JvmField var guessTimeLoadCount = 0
    private val TAG = "PlayingChapterListActivity"
    companion object{
        const val DEFAULT_POSITION = 0
    }
    override fun initData(savedInstanceState: Bundle?) {
        // Registration needs the @Subscribe method onMessageEvent below; onDestroy unregisters, so
        // EventBus does not keep the finished activity.
        EventBus.getDefault().register(this)
        recycler.setState(RefreshView.RefreshState.done)
        reloadChapters()
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        findViewById<TextView>(R.id.chapter_list_audio_name_tv).text = PlayerManager.getPlayingStory()?.title ?: ""
        val chapterId = PlayerManager.getCurrentPlayItem()?.chapterId ?: ""
        // -1 when the playing chapter is not in the list, 0 when there is no list
        selectedIndex = PlayerManager.getPlayingStory()?.chapters?.indexOfFirst { chapter -> chapter.chapterId == chapterId } ?: 0
        // Example: with chapters a, b and c and the current chapterId b, selectedIndex and
        // savedIndex both become 1.
        savedIndex = selectedIndex

        PlayerManager.getPlayingStory()?.let { audioDetail ->
            if(audioDetail.pageSize > 0 && !audioDetail.hasMore){
                // Set only when the story has a positive pageSize and no further pages.
                hasStartedPlaying = true
            }
        }
    }

    override fun initLayout() {
        setContentView(R.layout.activity_chapter_list)
    }

    override fun createViewHolder(parent: RecyclerView, viewType: Int): BaseViewHolder {
        var itemView =
            LayoutInflater.from(this).inflate(R.layout.item_chapter_playing, parent, false)
        return ChapterItemHolder(this, itemView)
    }

    private fun reloadChapters() {
        findViewById<TextView>(R.id.chapter_list_audio_name_tv).text = PlayerManager.getPlayingStory()?.title ?: ""
        val chapters = arrayListOf<AudioDetail.Chapter>()
        // The story is wrapped in a one-element list, and only the first converted result is used.
        // With no playing story or null chapters, the list stays empty and the screen is cleared.
        PlayerManager.getPlayingStory()?.let { story ->
            AudioDetail.fromStoryMedia(arrayListOf(story))[0].chapters?.let { chapters.addAll(it) }
        }

        // Clearing and re-adding replaces the whole list, which is why the adapter is told that
        // all of its data changed.
        items.clear()
        items.addAll(chapters)
        adapter.notifyDataSetChanged()

        if (selectedIndex != DEFAULT_POSITION) {
            val layoutManager = recycler.layoutManager as LinearLayoutManager
            // Posted 20 ms later on the list's own view instead of run at once, so it runs on a
            // later main-looper pass after the refresh above.
            recycler.recyclerView.postDelayed(SwitchRunnable(4, this, layoutManager), 20L)
        }
    }

    override fun onTrackStart(mediaId: String?, storyId: String?) {
        // Each new track rebuilds the list, so it follows the story that is now playing.
        reloadChapters()
    }

    override fun onTrackProgress(mediaId: String?, position: Long, state: Int, chapterId: String?) {
    }

    override fun onTrackEnd(mediaId: String, reason: Int, position: Long, chapterId: Int) {
    }

    override fun onTrackChanged(mediaId: String?) {
    }

    class ChapterPlayCallback(private val chapter: AudioDetail.Chapter,private val activity: PlayingChapterListActivity) : StepChain.StepListener{
        override fun onComplete() {
            // Starts the chosen chapter from position 0.
            PlayerManager.playChapter(PlayerManager.instance, chapter.audio_id.toString(), chapter.chapter_id.toString(), 0L, 4)
            activity.apply {
                activity.selectedIndex = activity.loadingSelPosition
                savedIndex = selectedIndex
                activity.finish()
            }
        }

        override fun onError(stepIndex: Int, errorCode: String?) {}
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusFlag) {
        when(event.state){
            ViewInflater.SUCCESS -> {
                guessTimeLoadCount++
                Logger.log(TAG, "GuessTimeLoadedEvent, event=$event  playState=$playState  loginTime=$guessTimeLoadCount  loadingSelPosition=$loadingSelPosition")
                // Only the first SUCCESS event can post the task, and only while playState is 1;
                // later events are just counted and logged.
                if (guessTimeLoadCount == 1 && playState == 1) {
                    Handler(Looper.getMainLooper()).postDelayed(BackgroundTask(14, this@PlayingChapterListActivity), 300L)
                }
            }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        // A TextView must be selected for marquee ellipsizing to scroll, so scrolling stops while
        // the screen is paused.
        findViewById<TextView>(R.id.chapter_list_audio_name_tv).isSelected = false
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.chapter_list_audio_name_tv).isSelected = true
    }

}
