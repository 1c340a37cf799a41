/*
 * Shows one category's stories in a gallery-style RecyclerView and hands the story the user picks
 * to the player. initData builds a CateRequest from the intent extras, or finishes the activity if
 * it cannot. It then asks ShelfViewModel for the list, and pull-to-refresh repeats that request. A
 * tap in onItemClick replaces the player queue with the adapter's playable items. When a track
 * ends, the player listener marks each item's play state again through getPlayableList.
 */
package com.evmeria.android.ilisten.watch.story.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import daddy.DaddyErrorCallback as AnimationErrorCallback
import category.CateRequest
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity
import com.evmeria.android.ilisten.watch.widget.pull.GalleryLayoutManager
import common.ListItemHelper
import app.support.ViewHelper
import databinding.CateStoryListBinding
import app.guide.PrepareAudioFragment
import app.core2.AppHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.clothing.ClothingAnimationListener
import app.story.category.AudioListAdapter
import ui.loading.LoadingLayoutHelper
import model.AudioItem as PlayItem
import network.NetworkHolder
import app.audio.PlayerEvents
import player.PlayerManager
import app.home.StoryClickListener
import app.home.StoryListInitViewModelContinuation
import util.LocalStore
import util.ToastUtils
import app.story.viewmodel.ShelfViewModel
import app.story.viewmodel.requestAudioList
import kotlin.math.max

class StoryListActivity : BaseActivity() {

    val viewModel: ShelfViewModel by viewModels()
    /**
     * The first access inflates the layout and calls setContentView, so whichever of initData or
     * initLayout reads binding first attaches the view.
     */
    val binding by lazy {
        CateStoryListBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_cate_story_list, null, false
            )
        ).apply {
            setContentView(root)
        }
    }
    /**
     * Built only on first access; it wraps refreshLayout with a StoryListRefresher launcher.
     */
    val refreshHelper by lazy {
        LoadingLayoutHelper.Builder(binding.refreshLayout)
            .apply { launcher = StoryListRefresher(this@StoryListActivity) }
            .build()
    }
    lateinit var mAdapter: AudioListAdapter
    private var isPlayList = false
    var cateRequest: CateRequest? = null
    /**
     * Index of the first item whose state is 2, or 0 when there is none; getPlayableList updates
     * it only while positionLocked is false.
     */
    private var playingPosition: Int = INITIAL_INDEX
    private var positionLocked: Boolean = false


    companion object {
        const val INITIAL_INDEX = 0
        /** The same start value under the name the list routers read. */
        const val initialIndex = INITIAL_INDEX
        /**
         * Keeps items with a positive id and non-null audio, in list order, converted to story
         * media. For example, ids 3, 0 and 5 where 5 has no audio give a list with only item 3.
         */
        fun buildPlayableList(id: Int, list: List<PlayItem>) = run {
            // 被点击项的位置，未被使用
            val pos = list.indexOfFirst { it.id == id }
            list.indices
                .filter { i -> list[i].id > 0 && list[i].audio != null }
                .mapTo(ArrayList()) { i -> list[i].audio!!.toStoryMedia() }
        }
    }

    private var title: String = ""

    override fun initData(savedInstanceState: Bundle?) {
        intent.run {
            // A missing title extra falls back to the default string; an empty one hides tvName
            // further down.
            title = getStringExtra("title")
                ?: getString(R.string.cate_story_list_default_title)
            val url = getStringExtra("cateUrl")
            // Without a cateUrl, only a "from" value of "playList" creates a request, with a fixed
            // topic URL; any other case leaves cateRequest null.
            if (url == null || url.isEmpty()) {
                if ("playList" == getStringExtra("from")) {
                    // 从播放列表进来的
                    cateRequest = CateRequest("ilisten:///topic/info")
                    cateRequest?.apply {
                        this.fromPlayList = "playList" == getStringExtra("from")
                        isPlayList = cateRequest!!.fromPlayList
                    }
                }
            } else {
                cateRequest = CateRequest(getStringExtra("cateUrl") ?: "").also {
                    it.fromPlayList = "playList" == getStringExtra("from")
                    isPlayList = it.fromPlayList
                }
            }
        }
        // Covers both a missing cateUrl and a non-playlist origin: the activity shows a toast and
        // closes before any view setup.
        if (null == cateRequest) {
            ToastUtils.show(getString(R.string.com_tips_param_null, "cateUrl"))
            finish()
            return
        }
        binding.apply {
            if (title.isEmpty()) {
                tvName.visibility = View.GONE
            } else {
                tvName.text = title
            }
        }

        AppHelper.initNetwork()

        // Attaches itself to the RecyclerView, with ListItemHelper transforming the items as they
        // scroll.
        GalleryLayoutManager().apply {
            this.itemTransformer = ListItemHelper()
            initAdapter(binding.rcvStoryList)
        }
        mAdapter = AudioListAdapter(this).apply {
            listener = StoryClickListener(this@StoryListActivity)
        }.also { binding.rcvStoryList.adapter = it }
        // launchWhenStarted suspends the continuation while the activity is below STARTED.
        lifecycleScope.launchWhenStarted { StoryListInitViewModelContinuation(this@StoryListActivity)() }
        loadStories(cateRequest)
        AppHelper.initNetwork()
        doAfterUserSawScene()
    }

    /**
     * 未关闭过引导时显示滑动引导
     */
    private fun doAfterUserSawScene() {
        // MainScope is not tied to this activity's lifecycle. After 500 ms it shows the slide
        // guide unless the flag is already stored.
        MainScope().launch {
            delay(500)
            if (!LocalStore.isSet("special_slide_guide")) {
                binding.slideMoveGuideBtn.run {
                    visibility = View.VISIBLE
                    val animTask = LottieCompositionFactory.fromAsset(
                        this@StoryListActivity,
                        "lottie/home_guide.json.zip"
                    )
                    animTask.addListener(ClothingAnimationListener(3, this@StoryListActivity))
                    animTask.addFailureListener(AnimationErrorCallback(5))
                    // Any touch is consumed by returning true. It stores the flag so the guide
                    // stays hidden on later entries, stops the Lottie animation and hides the
                    // button.
                    binding.slideMoveGuideBtn.setOnTouchListener { view, _ ->
                        // 点击后下次进入应用就不显示本引导
                        LocalStore.setFlag("special_slide_guide", true)
                        binding.slideMoveGuideLottie.cancelAnimation()
                        val drawable = binding.slideMoveGuideLottie.drawable
                        if (null != drawable && drawable is LottieDrawable) {
                            drawable.stop()
                        }
                        ViewHelper.hideView(view)
                        true
                    }
                }
            }
        }
    }

    override fun initLayout() {
        setContentView(binding.root)
    }

    override fun initEvents() {
        // Registered here and unregistered in onDestroy, so each registration has a matching
        // removal.
        NetworkHolder.networkReceiver?.register(this)
        PlayerManager.addListener(playbackListener)
        binding.refreshLayout.setOnRefreshListener {
            loadStories(cateRequest)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        NetworkHolder.networkReceiver?.unregister(this)
        PlayerManager.removeListener(playbackListener)
    }

    /**
     * Copies the list it is given, or the adapter's list, into a new ArrayList. The items are the
     * same objects, so states change on them in place. If playing story "7" is active, item 7 gets
     * state 2, or 1 when paused, and every other item gets 0.
     */
    fun getPlayableList(applyList: List<PlayItem>?): ArrayList<PlayItem> {
        val currentList = ArrayList(applyList ?: mAdapter.currentList)
        if (PlayerManager.getPlayingStory() == null) return currentList
        val id = PlayerManager.getPlayingStory()?.storyId ?: "0"
        for (item in currentList) {
            if (item.id == id.toInt()) {
                item.state = if (PlayerManager.isPlaying()) 2 else 1
            } else {
                item.state = 0
            }
        }
        if (!positionLocked) {
            // A paused story has state 1, not 2, so indexOfFirst returns -1; max then clamps it to
            // 0.
            playingPosition = currentList.indexOfFirst { item -> item.state == 2 }
            playingPosition = max(INITIAL_INDEX, playingPosition)
        }
        return currentList
    }

    /**
     * 请求具体栏目内的故事列表
     */
    fun loadStories(request: CateRequest?) {
        // A null request is ignored, so a refresh before initData sets cateRequest does nothing.
        if (request == null) return
        viewModel.requestAudioList(request)
    }

    /**
     * 故事列表中的点击事件（item项整体点击以及item中的播放按钮处理）
     */
    fun onItemClick(data: PlayItem, isPlayIcon: Boolean) {
        if (isDestroyed) {
            return
        }
        // Tapping the story that is already playing only opens the playing screen and keeps the
        // queue unchanged.
        if (PlayerManager.isPlayingStory(data.id.toString())) {
            startActivity(Intent(this, PlayingActivity::class.java))
            return
        }
        cateRequest?.apply { PlayerManager.setCachedStoryName(this.url.toString(), this.cateName) }
        var currentList = mAdapter.currentList
        // The queue is replaced before the prepare fragment opens, so the fragment's story id is
        // in the new queue when its item had audio.
        PlayerManager.updateStoryList(
            null,
            buildPlayableList(data.id, currentList),
            true
        )
        PrepareAudioFragment.newInstance(data.id, isPlayIcon, 2)
            .show(supportFragmentManager, "")
    }

    fun scrollToPosition(pos: Int) {
        // Positions outside 0 to itemCount - 1 are ignored, so an empty list never scrolls.
        if (0 <= pos && pos < mAdapter.itemCount)
            binding.rcvStoryList.scrollToPosition(pos)
    }

    private val playbackListener: PlayerEvents = object : PlayerEvents {
        override fun onTrackStart(mediaId: String?, mediaMetadata: String?) {}

        override fun onTrackChanged(mediaId: String?) {}
        override fun onTrackProgress(
            mediaId: String?,
            currentMs: Long,
            totalMs: Int,
            title: String?
        ) {
        }

        override fun onTrackEnd(mediaId: String, mediaType: Int, totalMs: Long, index: Int) {
            // Only media types 1, 2 and 3 refresh the list. notifyDataSetChanged forces a rebind
            // because the item objects are the ones whose state changed, so a diff may see nothing
            // new.
            if (mediaType == 2 || mediaType == 1 || mediaType == 3) {
                mAdapter.submitList(getPlayableList(null))
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}
