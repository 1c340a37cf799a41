/*
 * Shows a paged list of records of the ItemInfo model, imported here as BkLogVo, with a count
 * label above it and an optional entry button. initData sets up two observers. One updates the
 * label from MineViewModel.shellNumData. The other merges each page from bkInfoListData into items
 * and sets the refresh and footer state, judging by the view model's pageToken and whether items
 * is empty. The initial load, pull-to-end and retry all set pageTrigger to 1 and send no page
 * details, so the view model decides which page comes back.
 */
package com.evmeria.android.ilisten.watch.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity
import com.evmeria.android.ilisten.watch.widget.RefreshView
import app.mine.BkLogViewHolder
import adventure.level.ClickDispatcher
import adapter.BaseViewHolder
import resource.Resource
import resource.ResultCodes
import util.ToastUtils
import app.history.BkLogViewModel
import app.history.MineViewModel
import model.ItemInfo as BkLogVo

class MineBkLogActivity : BaseVMListActivity<BkLogViewModel, BkLogVo>() {

    private lateinit var mMineViewModel: MineViewModel

    override fun initData(b: Bundle?) {
        // The label shows the "key_bk" extra until a successful shellNumData result replaces it.
        findViewById<TextView>(R.id.mInteractResultBkNumLabel).text = intent.getStringExtra("key_bk")
        mMineViewModel = ViewModelProvider(this)[MineViewModel::class.java]
        mMineViewModel.shellNumData.observe(this) {
            if (it.isSuccess()) {
                findViewById<TextView>(R.id.mInteractResultBkNumLabel).text = it.data.toString()
            }
        }
        viewModel.bkInfoListData.observe(this) {
            val resource = it as Resource<ArrayList<BkLogVo>>
            when (resource.status) {
                ResultCodes.SUCCESS -> {
                    recycler.setState(RefreshView.RefreshState.done)
                    // An empty token together with an empty list and empty incoming data means
                    // there are no records, so the empty state is shown.
                    val isEmpty = viewModel.pageToken.isNullOrEmpty()
                    val list = resource.data
                    if (isEmpty && items.isEmpty()) {
                        if (list.isNullOrEmpty()) {
                            recycler.setState(RefreshView.RefreshState.empty)
                            adapter.notifyDataSetChanged()
                            return@observe
                        }
                    }
                    // No token but existing items: the page is appended with footer state 4, e.g.
                    // 20 items plus a final page of 5 gives 25.
                    if (viewModel.pageToken.isNullOrEmpty() && items.size > 0) {
                        recycler.setFooterState(4)
                        list?.let { items.addAll(it) }
                        adapter.notifyDataSetChanged()
                    } else {
                        // A token with no items yet: a non-empty page replaces items with footer
                        // state 1.
                        if (!viewModel.pageToken.isNullOrEmpty() && items.isEmpty()) {
                            if (!list.isNullOrEmpty()) {
                                recycler.setFooterState(1)
                                items.clear()
                                items.addAll(list)
                                adapter.notifyDataSetChanged()
                                return@observe
                            }
                        }
                        // Every other success appends with footer state 1, including a first page
                        // that arrives without a token.
                        recycler.setFooterState(1)
                        list?.let {
                            items.addAll(it)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                ResultCodes.ERROR -> {
                    // The error state replaces the list only when nothing is shown yet; otherwise
                    // the loaded items stay and only the toast appears.
                    if (viewModel.pageToken.isNullOrEmpty() && items.isEmpty()) {
                        recycler.setState(RefreshView.RefreshState.error)
                        adapter.notifyDataSetChanged()
                    }
                    ToastUtils.show(resource.message)
                }

                else -> {}
            }
        }
        // Shows the loading state before the first request so the list is not blank while it
        // loads.
        recycler.setState(RefreshView.RefreshState.ing)
        viewModel.pageTrigger.setValue(1)
        mMineViewModel.refreshShellNum()
        // The entry button is shown only when showBkShop is exactly 1.
        val showEntry = AppConfig.showBkShop == 1
        findViewById<TextView>(R.id.mBkInLabel).run {
            if (showEntry) {
                visibility = View.VISIBLE
                setOnClickListener(ClickDispatcher(13, this@MineBkLogActivity))
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun onPullToEnd() {
        viewModel.pageTrigger.setValue(1)
    }

    override fun initViews() {
        super.initViews()
        // Turns on pull-to-end so that onPullToEnd is called when the list reaches its end.
        recycler.setEnablePullToEnd(true)
        // Retry resets the loading state and asks again for both the list and the count.
        recycler.setOnRetryListener {
            recycler.setState(RefreshView.RefreshState.ing)
            viewModel.pageTrigger.setValue(1)
            mMineViewModel.refreshShellNum()
        }
    }

    override fun initLayout() {
        setContentView(R.layout.mine_bk_log_activity)
    }

    /**
     * Every view type uses the same item layout and BkLogViewHolder.
     */
    override fun createViewHolder(parent: RecyclerView, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(this).inflate(
            R.layout.mine_bk_log_item_layout,
            parent,
            false
        )
        return BkLogViewHolder(this, view)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
