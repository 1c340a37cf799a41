/*
 * Shows one tab of the score ranking, with the user's own place below it. initView finds the
 * views, adds the load-more, retry and click listeners, and turns off pull-to-refresh. initData
 * builds the view model from the user id and rank type, redraws the user's place whenever
 * currentUser changes, and collects leaderboardFlow into the adapter and refresh views. It then
 * starts the first load. initData uses the lateinit views, so initView must run before it.
 */
package adventure.level

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adventure.viewmodel.GameScoreRankViewModel
import analytics.EventBuilder
import app.common.BaseFragment
import app.model4.Record
import app.question.RankResult
import app.task2.UserSession
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.widget.RefreshView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import imageloader.ImageRequest
import kotlinx.coroutines.launch

/**
 * One tab of the game's score ranking: the ranked users of one rank type ("key_rank_type"), loaded
 * a page at a time as the list is pulled past its end, and the current user's own place below
 * them. Logged-out users see a login prompt there instead.
 */
class GameScoreRankItemFragment : BaseFragment() {

    /**
     * Set in initData, so the retry listener reaches it with a null-safe call.
     */
    @JvmField
    var viewModel: GameScoreRankViewModel? = null

    /** The tab's name, sent with the rank page's events. */
    @JvmField
    var rankTab: String? = null

    /**
     * Assigned in initView; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refreshView: RefreshView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var mineLayout: View
    private lateinit var loginLabel: TextView
    /**
     * Starts with no items, which the empty and error checks in initData read until the first page
     * arrives.
     */
    private val adapter = RankAdapter()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.adventure_score_rank_item_fragment, container, false)
    }

    override fun initView(view: View) {
        refreshView = view.findViewById(R.id.mRefreshView)
        refreshLayout = view.findViewById(R.id.mRankRefreshLayout)
        mineLayout = view.findViewById(R.id.mRankMineLayout)
        loginLabel = view.findViewById(R.id.mRankLoginLabel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.mRankRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Only load-more pages the list; pulling down does nothing.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener(SwitchObserver(0, this))
        // Puts the view back into its loading state before reloading, so the error view does not
        // stay up while the request runs.
        refreshView.setOnRetryListener {
            refreshView.setState(RefreshView.RefreshState.ing)
            viewModel?.loadLeaderboard()
        }
        // One listener class serves the login prompt, the user's own row and the go button, told
        // apart by kinds 0, 1 and 2.
        loginLabel.setOnClickListener(RankClickListener(this, 0))
        mineLayout.setOnClickListener(RankClickListener(this, 1))
        view.findViewById<View>(R.id.mRankGoBtn).setOnClickListener(RankClickListener(this, 2))
    }

    /**
     * Without arguments, rankTab is null and the rank type is "", and both are passed on as they
     * are.
     */
    override fun initData(savedInstanceState: Bundle?) {
        rankTab = arguments?.getString("key_rank_name")
        val rankType = arguments?.getString("key_rank_type") ?: ""
        // The factory is only used when this fragment has no GameScoreRankViewModel yet, so a
        // stored model keeps the user id and rank type it was first built with.
        val model = ViewModelProvider(
            this,
            GameScoreRankViewModel.GameScoreRankViewModelFactory(UserSession.userId?.toString(), rankType)
        ).get(GameScoreRankViewModel::class.java)
        viewModel = model
        model.currentUser.observe(this) { showCurrentUser(it) }
        // The collection runs in the fragment's lifecycleScope and stops when that scope is
        // cancelled.
        lifecycleScope.launch {
            model.leaderboardFlow.collect { state ->
                if (state.isSuccess()) {
                    val page = state.data
                    // Each successful state replaces all rows; a null page gives an empty list.
                    adapter.items = page?.items() ?: emptyList()
                    adapter.notifyDataSetChanged()
                    refreshLayout.finishLoadMore()
                    // Further pages can load only while the page reports hasMore; a null page
                    // stops them.
                    refreshLayout.setEnableLoadMore(page?.hasMore() ?: false)
                    refreshView.setState(if (adapter.items.isEmpty()) RefreshView.RefreshState.empty else RefreshView.RefreshState.done)
                } else if (state.status != resource.ResultCodes.LOADING) {
                    refreshLayout.finishLoadMore(false)
                    // The error view only covers an empty list; if rows are already shown, a
                    // failure only ends the load-more as failed.
                    if (adapter.items.isEmpty()) {
                        refreshView.setErrorText(state.message ?: "")
                        refreshView.setState(RefreshView.RefreshState.error)
                    }
                }
            }
        }
        refreshView.setState(RefreshView.RefreshState.ing)
        model.loadLeaderboard()
        // Called once before currentUser delivers anything. A logged-out user gets the login
        // prompt at once, and a logged-in user's row stays hidden until a user arrives.
        showCurrentUser(null)
    }

    /** The user's own place, or the login prompt when logged out. */
    private fun showCurrentUser(user: RankResult.RankUser?) {
        // Returns early when the fragment has no view to fill.
        val view = view ?: return
        if (!UserSession.isLoggedIn()) {
            mineLayout.visibility = View.GONE
            loginLabel.visibility = View.VISIBLE
            return
        }
        loginLabel.visibility = View.GONE
        mineLayout.visibility = if (user == null) View.GONE else View.VISIBLE
        if (user == null) {
            return
        }
        // A place of 0 or below shows "-", so no=0 gives "-" and no=3 gives "3".
        view.findViewById<TextView>(R.id.mRankMineNoLabel).text = if (user.no > 0) user.no.toString() else "-"
        view.findViewById<TextView>(R.id.mRankMineNameLabel).text = user.user_name ?: ""
        view.findViewById<TextView>(R.id.mRankMineScoreLabel).text = user.score.toString()
        loadAvatar(user.avatar, view.findViewById(R.id.mRankMineAvatarImg))
    }

    /** Sends a rank page event: its tab and what was tapped. */
    fun trackEvent(event: String, tab: String?, action: String) {
        // The event is built without a context and with type "1", and sent with immediate set to
        // false.
        val builder = EventBuilder(null, event, "1")
        builder.putString("tab", tab)
        builder.putString("action", action)
        builder.send(false)
    }

    private fun loadAvatar(url: String?, imageView: ImageView) {
        // "-s150" is added to the URL even when the URL is null. The default head image covers
        // both a fallback and a failed load.
        val request = ImageRequest.ImageRequestBuilder("${url ?: ""}-s150")
        request.fallbackId = R.drawable.icon_default_head_round
        request.errorId = R.drawable.icon_default_head_round
        request.circleCrop()
        request.into(imageView)
    }

    /** Rows of the ranking: title is the user's name, subtitle the avatar, duration the score, size the place. */
    private inner class RankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set by the flow collector in initData, which then calls notifyDataSetChanged.
         */
        var items: List<Record> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adventure_score_rank_item_layout, parent, false)
            // The holder keeps no view references, so each bind looks its views up again.
            return object : RecyclerView.ViewHolder(itemView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val record = items[position]
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.mRankItemNoLabel).text = record.size.toString()
            itemView.findViewById<TextView>(R.id.mRankItemNameLabel).text = record.title ?: ""
            itemView.findViewById<TextView>(R.id.mRankItemScoreLabel).text = record.duration.toString()
            // The VIP badge is shown only when selected is true; false or null hides it.
            itemView.findViewById<View>(R.id.mRankItemVipImg).visibility = if (record.selected == true) View.VISIBLE else View.GONE
            loadAvatar(record.subtitle, itemView.findViewById(R.id.mRankItemAvatarImg))
        }
    }
}
