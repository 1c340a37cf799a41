/*
 * Creates the screen's view model at the start of onCreate. It takes the view model class from the
 * subclass's generic superclass, gets an instance from a ViewModelProvider scoped to this
 * activity, and observes its liveData with a SwitchObserver.
 */
package com.evmeria.android.ilisten.watch.core;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.common.BaseViewModel;

import adventure.level.SwitchObserver;

import java.lang.reflect.ParameterizedType;

public abstract class BaseVMActivity<VM extends BaseViewModel> extends BaseActivity {

    public VM viewModel;

    public void onStatusChanged(Integer status) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The view model class is the first type argument of the subclass.
        Class cls = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Works only when the immediate superclass is parameterized with the view model class
        // first; a raw superclass makes the ParameterizedType cast throw.
        viewModel = (VM) new ViewModelProvider(this).get(cls);
        viewModel.liveData.observe(this, new SwitchObserver(4, this));
        // viewModel is set before super.onCreate, so code run from the base onCreate already finds
        // it.
        super.onCreate(bundle);
    }
}
