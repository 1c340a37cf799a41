/*
 * Loads the score leaderboard for one user and topic type. The board is exposed as a StateFlow,
 * and the current user's own entry as LiveData. Each loadLeaderboard call requests the page named
 * by leaderboardPage's limit and token, passes the reply and that same PageState object to
 * PageState.update, and emits it again. The flow starts in a loading state. The nested factory
 * hands userId and topicType to the constructor.
 */
package adventure.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.daddy.support.DaddyHelper
import app.model4.Record
import app.question.RankResult
import resource.Resource
import app.sync.records.SyncScopeUtils
import paging.PageState
import app.watch.adventure.GameRepo
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import app.audio.AudioPlayerManager

/**
 * GameScoreRankViewModel 类定义
 * 用于游戏中的积分排名功能的视图模型
 */
class GameScoreRankViewModel(private val userId: String?, private val topicType: String?) : ViewModel() {
    // 当前用户数据
    val currentUser = MutableLiveData<RankResult.RankUser?>()

    // 排行榜数据的状态流
    private val leaderboardState = kotlinx.coroutines.flow.MutableStateFlow<Resource<PageState<Record>>>(
        Resource.loading(null)
    )
    /**
     * This is a read-only view; only loadLeaderboard writes to leaderboardState.
     */
    val leaderboardFlow = leaderboardState.asStateFlow()

    // 分页状态
    private val leaderboardPage = PageState<Record>(10)

    /** The app's audio player, stopped when the rank page closes. */
    @JvmField
    val audioPlayer = AudioPlayerManager

    /** Stops the loads this view model has started. */
    fun close() {
        // Cancelling viewModelScope also cancels any later launch in it, so loadLeaderboard does
        // nothing after close.
        viewModelScope.cancel()
    }

    /**
     * 加载排行榜数据
     */
    fun loadLeaderboard() {
        // This uses viewModelScope's default main dispatcher, which is why currentUser can be set
        // directly through value.
        viewModelScope.launch {
            var repo = GameRepo()
            var response = repo.loadLeaderboard(userId.toString(), leaderboardPage.limit, leaderboardPage.pageToken, topicType)
            if (response.isSuccess()) {
                // 更新当前用户
                currentUser.value = response.data.current_user
                // 更新page状态
                val list = response.data.list?.map { item ->
                    Record().apply {
                        // Rank rows are stored in Record's general fields: name as title, avatar
                        // as subtitle, user id as position, score as duration, no as size and
                        // is_vip as selected.
                        title = item.user_name
                        subtitle = item.avatar
                        position = item.user_id
                        duration = item.score
                        this.size = item.no
                        this.selected = item.is_vip
                    }
                } ?: ArrayList()
                // A missing list becomes an empty one, so the page is still updated and a success
                // is still emitted.
                PageState.update(leaderboardPage, response.data.page, list)
                leaderboardState.emit(Resource.success(leaderboardPage))
            } else {
                val message = DaddyHelper.resolveErrorMessage(response, null)
                // On failure the page state is left as it was, and the error carries no data.
                leaderboardState.emit(Resource.error(response.code, message, null))
            }
        }
    }

    /**
     * GameScoreRankViewModelFactory 类定义
     * 用于创建 GameScoreRankViewModel 实例的工厂类
     */
    class GameScoreRankViewModelFactory(private val userId: String?, private val topicType: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The factory ignores modelClass, so this cast holds only when GameScoreRankViewModel
            // is requested.
            return GameScoreRankViewModel(userId, topicType) as T
        }
    }
}
