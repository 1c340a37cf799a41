/*
 * Gives fragments a fixed view setup order. onCreateView hands off to createView, and
 * onViewCreated then calls initView before initData. Both framework methods are final, so
 * subclasses supply only the three abstract hooks. The view cache is cleared whenever the
 * fragment's view is destroyed.
 */
package app.common

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evmeria.android.ilisten.watch.core.BaseActivity

/**
 * Fragment基类，应用封装的其它defs接口自行添加
 */
abstract class BaseFragment : Fragment() {

    /**
     * Views keyed by Int, emptied in onDestroyView so no entry outlives the view hierarchy it came
     * from.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Evaluated once, on first access: it throws IllegalStateException if the host is not a
     * BaseActivity, or if there is no host yet (activity is null then).
     */
    protected val baseActivity by lazy { 
        (activity as? BaseActivity) ?: throw IllegalStateException(this.javaClass.simpleName + "的activity不是BaseActivity")
    }
    
    fun checkNetwork() {
        val mConnectivityManager = context?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
        val mNetworkInfo = mConnectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val isConnected = if (mNetworkInfo != null) mNetworkInfo.isConnected else false
    }
    
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater, container)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs first, so initData can rely on the views it set up.
        initView(view)
        initData(savedInstanceState)
    }

    /**
     * 初始化视图
     */
    protected abstract fun initView(view: View)

    /**
     * 初始化数据
     */
    protected abstract fun initData(savedInstanceState: Bundle?)

    protected abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * Calls clearViewCache after super, and subclasses that override clearViewCache still get it
     * called here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Called by a subclass's click handler after its click guard lets a click through and before
     * the click is handled; nothing happens by default.
     */
    open fun onPreClick() {
    }

    // 清除缓存的View
    open fun clearViewCache() {
        viewCache.clear()
    }
}
