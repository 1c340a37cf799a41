/*
 * Shows a won prize and lets the user collect it. The constructor sets up two lazies. The
 * PrizeViewModel is resolved through ViewModelLazy from this activity's store and default factory.
 * The binding is inflated by BindingInitializer and set as the content view on first access.
 * initData reads the prize ID and name, writes the congratulation label and observes the award
 * result; initViews gives the result button's clicks to ClickDispatcher. The award result's state
 * shows the loading indicator, shows a toast, or finishes with RESULT_OK.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import databinding.MinePrizeDetailBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import adventure.level.ClickDispatcher;
import loading.ClickGuard;
import app.mine.CallbackObserver;
import resource.Resource;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;
import util.ToastUtils;
import app.history.PrizeViewModel;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import java.util.LinkedHashMap;

/**
 * @描述: 奖品详情
 */
public final class MinePrizeDetailActivity extends BaseActivity {
    public int prizeId;
    /**
     * Created on the first getValue from ViewModelStoreProvider and ViewModelFactoryProvider, so
     * lookups through this lazy reach the PrizeViewModel kept in this activity's store.
     */
    public final ViewModelLazy viewModel$delegate;

    public final Lazy binding$delegate;

    public static final int DEFAULT_VALUE = 0;

    public MinePrizeDetailActivity() {
        super();
        new LinkedHashMap<>();
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(this);
        viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PrizeViewModel.class), new ViewModelStoreProvider(this), factoryProvider);
        binding$delegate = LazyKt.lazy(new BindingInitializer(this));
    }

    @Override
    public final void initData(Bundle bundle) {
        // Defaults to 0 when the extra is absent; kept in a field rather than a local.
        prizeId = this.getIntent().getIntExtra("key_prize_id", 0);
        String prizeName = this.getIntent().getStringExtra("key_prize_name");

        // The first access to the binding here inflates the layout and sets it as the content view
        // before the label is written.
        TextView prizeLabel = ((MinePrizeDetailBinding) binding$delegate.getValue()).contentLabel;
        String labelText = "恭喜你获得" + prizeName;
        prizeLabel.setText(labelText);
        LiveData resultLiveData = ((PrizeViewModel) viewModel$delegate.getValue()).getAwardData();
        final class ResultHandler extends Lambda implements Function1 {
            @Override
            public final Object invoke(final Object value) {
                Resource result = (Resource) value;
                // The status ordinal picks the branch. 0 hides loading, shows a success toast and
                // finishes with RESULT_OK; 2 shows the loading indicator; 1 hides it and shows the
                // result message as a toast. Any other ordinal is ignored.
                int status = result.status.ordinal();
                Activity activity = MinePrizeDetailActivity.this;
                switch (status) {
                    case 0: {
                        ClickGuard.hideLoading();
                        ToastUtils.show(R.string.mine_prize_get_success);
                        activity.setResult(-1);
                        activity.finish();
                        break;
                    }
                    case 2: {
                        ClickGuard.showLoading(activity);
                        break;
                    }
                    case 1: {
                        ClickGuard.hideLoading();
                        ToastUtils.show(result.message);
                        break;
                    }
                }
                return Unit.INSTANCE;
            }

            public ResultHandler() {
                super(1);
            }
        }
        ResultHandler resultHandler = new ResultHandler();
        // CallbackObserver wraps the handler as the LiveData observer, tied to this activity's
        // lifecycle.
        CallbackObserver resultObserver = new CallbackObserver(resultHandler, 0);
        resultLiveData.observe(this, resultObserver);
    }

    @Override
    public final void initViews() {
        MinePrizeDetailBinding binding = (MinePrizeDetailBinding) binding$delegate.getValue();
        binding.resultButton.setOnClickListener(new ClickDispatcher(14, this));
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.mine_prize_detail_activtiy);
    }

    /**
     * The prize view model, as the result button's click handler (ClickDispatcher case 14) uses it.
     */
    public final PrizeViewModel getViewModel() {
        return (PrizeViewModel) viewModel$delegate.getValue();
    }
}
