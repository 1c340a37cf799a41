/*
 * Creates the fragment's ViewModel in onCreate, taking its class from the first type argument of
 * the subclass's generic superclass. It then observes the ViewModel's liveData with a
 * SwitchObserver built from 5 and this fragment.
 */
package app.common;

import android.os.Bundle;

import adventure.level.SwitchObserver;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * 带 ViewModel 的片段基类，ViewModel 类型取自泛型参数
 */
public abstract class BaseVMFragment<VM extends BaseViewModel> extends BaseFragment {
    public VM viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The runtime class's direct superclass must be parameterized with the ViewModel class
        // first; otherwise this cast or the Class cast below fails.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        viewModel = (VM) new ViewModelProvider(this).get(
                (Class) type.getActualTypeArguments()[0]
        );

        // Observation starts before super.onCreate, so the observer exists from the fragment's
        // first lifecycle step.
        viewModel.liveData.observe(this, new SwitchObserver(5, this));

        super.onCreate(savedInstanceState);
    }

    public void onValueChanged(Integer newValue) {
    }

}
