/*
 * Maps DialogFragment lifecycle callbacks onto hooks for subclasses. onCreate applies the dialog
 * style, and onCreateView defers to the abstract createView. onViewCreated calls onViewReady, then
 * setupViews, whose default version calls initData. onDestroyView calls clearCache, which by
 * default empties viewCache; a subclass that overrides clearCache replaces that emptying.
 */
package app.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.core2.AppHelper;

import com.evmeria.android.ilisten.watch.R;

import java.util.LinkedHashMap;

/**
 * Dialog 基类
 * 特点：
 * 1. 在生命周期回调中调用子类钩子
 * 2. 统一设置弹窗样式
 */
public abstract class BaseDialogFragment extends DialogFragment {

    // 视图缓存容器
    public final LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set in onCreate, after super, because setStyle must run before the dialog
        // itself is created.
        super.onCreate(savedInstanceState);
        // 设置弹窗样式
        applyDialogStyle();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup container,
                        Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // 确保 AppHelper 已加载
        AppHelper.INSTANCE.getClass();
        // onViewReady runs before setupViews, so views looked up there are ready when setupViews
        // and initData run.
        onViewReady(view);
        setupViews(savedInstanceState);
    }

    /**
     * 创建布局视图（必须实现）
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 设置样式（可选覆写）
     */
    public void applyDialogStyle() {
        // 2 is DialogFragment.STYLE_NO_FRAME, combined here with the app's dialog theme.
        setStyle(2, R.style.dialog);
    }

    /**
     * 视图准备就绪回调
     */
    public void onViewReady(View view) {
    }

    /**
     * 初始化视图组件（必须实现）
     */
    public void setupViews(Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    /**
     * The name some dialogs give setupViews: called from the default setupViews.
     */
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * 清理缓存（自动在销毁时调用）
     */
    public void clearCache() {
        viewCache.clear();
    }

}
