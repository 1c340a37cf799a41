/*
 * Contract for a module's create and destroy callbacks, found as an ARouter provider.
 */
package com.seldatra.android.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 模块生命周期
 */
public interface ILifecycle extends IProvider {
    void onCreate();
    void onDestroy();
}
