/*
 * Builds a view binding for a fragment's current view on first access and caches it until that
 * view is destroyed. The first getValue call registers the observer on the view lifecycle, builds
 * the binding with viewFactory and stores it; later calls return the cached value. When the view
 * lifecycle reaches onDestroy, the observer unregisters itself and posts a ClearBindingRunnable,
 * which nulls binding so the next access after a new view builds and registers again.
 */
package com.seldatra.android.common.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class FragmentViewBindingDelegate<T extends ViewBinding> {
    public T binding;
    public final Function1<View, T> viewFactory;
    public final BindingLifecycleObserver lifecycleObserver;

    public final class BindingLifecycleObserver implements DefaultLifecycleObserver {
        /**
         * Uses the main looper, so the clearing runs on the main thread as a later message, after
         * onDestroy returns.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void onCreate(LifecycleOwner owner) {
        }

        @Override
        public void onPause(LifecycleOwner owner) {
        }

        @Override
        public void onResume(LifecycleOwner owner) {
        }

        @Override
        public void onStart(LifecycleOwner owner) {
        }

        @Override
        public void onStop(LifecycleOwner owner) {
        }

        // Stops observing and drops the cached binding once the view is destroyed
        @Override
        public void onDestroy(LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
            handler.post(new ClearBindingRunnable(FragmentViewBindingDelegate.this));
        }
    }

    public FragmentViewBindingDelegate(Fragment fragment, Function1<? super View, ? extends T> viewFactory) {
        this.viewFactory = (Function1<View, T>) viewFactory;
        this.lifecycleObserver = new BindingLifecycleObserver();
    }

    public final T getValue(Fragment thisRef, KProperty<?> property) {
        T t = this.binding;
        if (t != null) {
            return t;
        }
        LifecycleOwner viewLifecycleOwner = thisRef.getViewLifecycleOwner();
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.getLifecycle();
            // Registered on the view's lifecycle rather than the fragment's, so the binding goes
            // with each view and isn't held past onDestroyView.
            viewLifecycleOwner.getLifecycle().addObserver(this.lifecycleObserver);
            View view = thisRef.requireView();
            T newBinding = this.viewFactory.invoke(view);
            this.binding = newBinding;
            return newBinding;
        }
        throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
    }
}
