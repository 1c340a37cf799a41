/*
 * Base lifecycle service that cannot be bound: onBind still runs the LifecycleService bookkeeping,
 * then returns null. onCreate is final; it runs the subclass's onInit after the base setup and
 * then logs the service's class name.
 */
package com.evmeria.android.ilisten.watch.core;

import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;

import logging.Logger;

public abstract class BaseService extends LifecycleService {

    public abstract void onInit();

    @Override
    public final IBinder onBind(Intent intent) {
        super.onBind(intent);
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        onInit();
        Logger.log(getClass().getName(), "当前打开Service:".concat(getClass().getName()));
    }

}
