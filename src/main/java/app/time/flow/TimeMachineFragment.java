/*
 * Shows a grid of type summaries and opens the experience list for a tapped type. initView
 * registers with EventBus, attaches the lazily built adapter with 6 dp spacing, and sets the
 * monthNews click handler. initData starts collecting view-model state in the lifecycle scope and
 * launches TimeHomeDataJob in the view-model scope. Each ExperienceEvent, delivered on the main
 * thread, launches that job again. The view model lives in this fragment's own ViewModelStore.
 */
package app.time.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.common.BaseFragment;
import event.ExperienceEvent;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import app.search.SummaryListAdapter;
import app.daddy.support.DaddyHelper;
import kotlin.Lazy;
import app.sync.records.SyncScopeUtils;
import app.ui.binding.TimTimeMachineFragmentBinding;
import app.vo.TypeSummaryVO;
import app.widget.GridSpacingDecoration;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.time.ui.TimeMyExperienceListActivity;
import util.DisplayUtils;
import com.seldatra.android.common.util.FragmentViewBindingDelegate;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import time.viewmodel.coroutines.TimeHomeDataJob;
import time.viewmodel.coroutines.TimeMachineViewModel;

public final class TimeMachineFragment extends BaseFragment implements SummaryListAdapter.OnSummaryClickListener {
    /**
     * Property metadata that getBinding passes to the binding delegate's getValue; index 0
     * describes binding.
     */
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(TimeMachineFragment.class, "binding", "getBinding()Lcom/evmeria/android/ilisten/watch/databinding/TimTimeMachineFragmentBinding;", 0))};
    /**
     * The delegate binds the fragment's view through ViewBinder, which forwards to
     * TimTimeMachineFragmentBinding.bind.
     */
    public final FragmentViewBindingDelegate binding = DaddyHelper.viewBindingOf(this, ViewBinder.instance);
    /**
     * SummaryAdapterFactory builds the adapter on first use, so each fragment instance gets one
     * adapter, with the fragment as its click listener.
     */
    public final Lazy adapter$delegate = kotlin.LazyKt.lazy(new SummaryAdapterFactory());
    /**
     * Both spacing values resolve on first access to 6 dp converted to pixels; the provider
     * lambdas are shared singletons.
     */
    public final Lazy spacingHorizontal$delegate = kotlin.LazyKt.lazy(DefaultSpacingProvider.instance);
    public final Lazy spacingVertical$delegate = kotlin.LazyKt.lazy(DefaultRadiusProvider.instance);
    /**
     * OwnerProvider returns this fragment, so the view model is created in and kept by the
     * fragment's own store, not its activity's.
     */
    public final ViewModelLazy<TimeMachineViewModel> viewModel = DaddyHelper.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TimeMachineViewModel.class), new ViewModelStoreProvider(new OwnerProvider(this)), null);
    public final LinkedHashMap findViewCache = new LinkedHashMap();


    public final TimTimeMachineFragmentBinding getBinding() {
        return (TimTimeMachineFragmentBinding) this.binding.getValue((Fragment) this, $$delegatedProperties[0]);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.tim_time_machine_fragment, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps events arriving across view
        // recreation; onMessageEvent touches only the view model, not views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // initView can run again for a new view while the fragment is still registered. The check
        // avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getBinding().rvTimeList.setAdapter(getAdapter());
        // The horizontal spacing fills the decoration's first two arguments and the vertical
        // spacing its last two; both equal 6 dp.
        getBinding().rvTimeList.addItemDecoration(new GridSpacingDecoration(((Number) this.spacingHorizontal$delegate.getValue()).intValue(), ((Number) this.spacingHorizontal$delegate.getValue()).intValue(), ((Number) this.spacingVertical$delegate.getValue()).intValue(), ((Number) this.spacingVertical$delegate.getValue()).intValue()));
        getBinding().monthNews.setOnClickListener(new TimeClickListener(3, this));
    }

    @Override
    public void initData(Bundle bundle) {
        // The state collector runs in the lifecycle scope once the fragment is at least CREATED.
        // The data job runs separately in the view model's scope.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenCreated(new TimeMachineStateCollectJob(this, null));
        TimeMachineViewModel value = (TimeMachineViewModel) this.viewModel.getValue();
        SyncScopeUtils.launch(ViewModelKt.getViewModelScope(value), null, 0, new TimeHomeDataJob(value, null), 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ExperienceEvent experienceEvent) {
        Intrinsics.checkNotNullParameter(experienceEvent, "event");
        TimeMachineViewModel value = (TimeMachineViewModel) this.viewModel.getValue();
        // This is the same launch as in initData, so every event reloads the home data.
        SyncScopeUtils.launch(ViewModelKt.getViewModelScope(value), null, 0, new TimeHomeDataJob(value, null), 3);
    }

    public final SummaryListAdapter getAdapter() {
        return (SummaryListAdapter) this.adapter$delegate.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.findViewCache.clear();
    }

    public static final class ViewBinder extends FunctionReferenceImpl implements Function1 {
        public static final ViewBinder instance = new ViewBinder();

        public ViewBinder() {
            super(1, TimTimeMachineFragmentBinding.class, "bind", "bind(Landroid/view/View;)Lcom/evmeria/android/ilisten/watch/databinding/TimTimeMachineFragmentBinding;", 0);
        }

        /**
         * The typed overload does the binding; the Object overload below casts its argument and
         * forwards here.
         */
        public final TimTimeMachineFragmentBinding invoke(View view) {
            Intrinsics.checkNotNullParameter(view, "p0");
            return TimTimeMachineFragmentBinding.bind(view);
        }

        @Override
        public final Object invoke(Object view) {
            return invoke((View) view);
        }
    }

    final class SummaryAdapterFactory extends Lambda<SummaryListAdapter> implements Function0<SummaryListAdapter> {
        SummaryAdapterFactory() {
            super(0);
        }

        /**
         * Setting listener to the enclosing fragment routes summary taps to onSummaryClick.
         */
        public final SummaryListAdapter invoke() {
            SummaryListAdapter summaryListAdapter = new SummaryListAdapter();
            summaryListAdapter.listener = TimeMachineFragment.this;
            return summaryListAdapter;
        }
    }

    public static final class DefaultSpacingProvider extends Lambda<Integer> implements Function0<Integer> {
        public static final DefaultSpacingProvider instance = new DefaultSpacingProvider();

        public DefaultSpacingProvider() {
            super(0);
        }

        public final Integer invoke() {
            return DisplayUtils.dpToPx(6.0f);
        }
    }

    public static final class DefaultRadiusProvider extends Lambda<Integer> implements Function0<Integer> {
        public static final DefaultRadiusProvider instance = new DefaultRadiusProvider();

        public DefaultRadiusProvider() {
            super(0);
        }

        public final Integer invoke() {
            return DisplayUtils.dpToPx(6.0f);
        }
    }

    public static final class OwnerProvider extends Lambda<Fragment> implements Function0<Fragment> {
        public final Fragment $this_viewModels;

        public OwnerProvider(Fragment fragment) {
            super(0);
            this.$this_viewModels = fragment;
        }

        public final Fragment invoke() {
            return this.$this_viewModels;
        }
    }

    public static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        public final Function0 $ownerProducer;

        public ViewModelStoreProvider(OwnerProvider ownerProvider) {
            super(0);
            this.$ownerProducer = ownerProvider;
        }

        public final ViewModelStore invoke() {
            // The store is looked up through the owner producer each time this is invoked.
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.$ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }
    }

    @Override
    public void onSummaryClick(TypeSummaryVO typeSummaryVO) {
        Context requireContext = requireContext();
        // The summary's type is passed as an Integer under the "id" extra. requireContext throws
        // if the fragment is not attached.
        Integer num = typeSummaryVO.type;
        Intent intent = new Intent(requireContext, TimeMyExperienceListActivity.class);
        intent.putExtra("id", num);
        requireContext.startActivity(intent);
    }
}
