/*
 * Binds one leaderboard row: a rank icon picked from the activity's rankType, the 1-based
 * position, the nickname, the star count and a circular avatar. Clicks on the row go to
 * ClickDispatcher with code 1 and this holder.
 */
package app.contact

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.click.ClickDispatcher
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.contact.ContactRankActivity
import imageloader.ImageRequest
import model.RankItem
import adapter.BaseViewHolder

/**
 * 排行榜数据ViewHolder
 */
class RankViewHolder(private val activity: ContactRankActivity, view: View) : BaseViewHolder(view) {

    lateinit var rank: RankItem

    init {
        view.setOnClickListener(ClickDispatcher(1, activity, this))
    }

    override fun bind(pos: Int) {
        rank = activity.items[pos] as RankItem //获取当前数据
        //获取排行榜样式
        val rankIcon = if (TextUtils.equals(activity.rankType, "demon")) {
            // 魔王
            R.drawable.icon_topic_qf
        } else {
            R.drawable.icon_anw
        }
        findViewById<ImageView>(R.id.mRankItemIconImg).setImageResource(rankIcon)
        //排行榜数字
        setText(R.id.mRankItemNumLabel, "${pos + 1}")
        //用户昵称
        setText(R.id.mRankItemUserNickLabel, rank.nickname)
        //人气数字(五角星)
        setText(R.id.mRankItemStarNumLabel, "${rank.starCount}")
        //加载头像
        ImageRequest.ImageRequestBuilder(rank.avatar).apply {
            placeholder = R.drawable.icon_default_head_round
            circleCrop()
        }.into(findViewById<ImageView>(R.id.mRankItemUserIconImg))
    }

    companion object {
        /** The start value the click dispatcher reads before handling a rank row. */
        const val defaultValue = 0
    }
}
