/*
 * Exposes two LiveData results, each rebuilt whenever its trigger MutableLiveData gets a value.
 * switchMap drops the previous flow and collects a new one on Dispatchers.IO. The goods stream
 * emits loading, then either a PriceSummary built from the "vip" goods list or an error. The ad
 * stream fetches "watch_viplist" favorites and emits the first one as a ProgressRecord, or an
 * error. Both repositories are created lazily on first use.
 */
package vip.good.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.common.BaseViewModel
import app.common3.CommonBaseHelper
import app.daddy.support.DaddyHelper
import app.model2.ProgressRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import mapper.toProgressRecord
import resource.Resource
import order.summary.PriceSummary
import adsource.AdRepository as WatchListRepository

class VipGoodViewModel(application: Application): BaseViewModel(application) {
    //Good
    val goodRepository by lazy { CommonBaseHelper() }
    val goodListTrigger = MutableLiveData<Int>()
    /**
     * Any value posted to goodListTrigger restarts the request, and the Int itself is ignored.
     */
    val liveGoodListData: LiveData<Resource<PriceSummary?>> = goodListTrigger.switchMap {
        flow {
            emit(Resource.loading(null))

            val r = goodRepository.getGoodList("vip")
            val rv = if (r.isSuccess) {
                val data = r.data

                val items = data.list!!.map { one ->
                    PriceSummary.LineItem().apply {
                        quantity = one.goods_id ?: 0
                        name = one.goods_name ?: ""
                        // Prices are divided by 100; for example, goods_old_price 1999 gives a
                        // totalPrice of 19.99.
                        totalPrice = (one.goods_old_price ?: 0).toBigDecimal().divide(100.toBigDecimal())
                        // first_discount_price replaces goods_price only when pay_mode is 1,
                        // is_buy is 0 and the discount is above zero. For example, a discount of
                        // 600 against a price of 1500 gives a unitPrice of 6.
                        unitPrice = (if (one.pay_mode == 1 && one.is_buy == 0 && one.first_discount_price!! > 0) one.first_discount_price ?: 0 else one.goods_price ?: 0).toBigDecimal().divide(100.toBigDecimal())
                        unit = one.bg_img_url ?: ""
                        // A null recommend_level also counts as selected, since only 0 clears the
                        // flag.
                        selected = one.recommend_level != 0
                        note = one.recommend_title ?: ""
                    }
                }

                PriceSummary().apply {
                    this.items = ArrayList(items)
                    this.currencyCode = data.list_info?.title ?: ""
                    this.memo = data.list_info?.desc ?: ""
                }.run { Resource.success(this) }
            } else {
                Resource.error(r.code, DaddyHelper.resolveErrorMessage(r), null)
            }

            emit(rv)
        }.asLiveData(Dispatchers.IO)
    }

    //AD
    val watchListRepository by lazy { WatchListRepository() }
    val adTrigger = MutableLiveData<Int>()
    /**
     * No loading state is emitted here, so observers only see the final result.
     */
    val liveAdData: LiveData<Resource<ProgressRecord?>> = adTrigger.switchMap {
        flow {
            val r = watchListRepository.fetchFavorites("watch_viplist", 2)
            val rv = if (r.isSuccess) {
                val p = r.data.getOrNull(0)
                // Only the first favorite is used. An empty list yields null, and the result is
                // then an error that carries the successful response's code.
                val v = p?.toProgressRecord(syncFrom = "watch_viplist")
                if (v != null) {
                    Resource.success(v)
                } else Resource.error(
                    r.code,
                    DaddyHelper.resolveErrorMessage(r),
                    null
                )
            } else Resource.error(r.code, DaddyHelper.resolveErrorMessage(r), null)

            emit(rv)
        }.asLiveData(Dispatchers.IO)
    }

}
