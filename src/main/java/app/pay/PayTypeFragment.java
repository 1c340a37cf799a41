/*
 * Loading dialog that fetches the pay ways for one good. setupViews reads goods_id and action from
 * the arguments written by PayController and dismisses itself when action is missing. It then
 * observes the PayTypeViewModel's pay-way LiveData through PayWaysObserver, shows the progress bar
 * and passes the parsed good id to the view model.
 */
package app.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evmeria.android.ilisten.watch.R;

import java.util.LinkedHashMap;
import java.util.List;

import app.common.BaseDialogFragment;
import menu.MenuItem;
import app.mine.CallbackObserver;
import pay.vm.PayTypeViewModel;
import kotlin.jvm.internal.Intrinsics;
import util.ToastUtils;
import app.nav.ResourceIds;

public final class PayTypeFragment extends BaseDialogFragment {

    public static final int DEFAULT_FLAG = 0;
    public PayTypeViewModel payTypeVm;
    public String goodsId;
    public String action;
    /**
     * Set by PayController before the fragment is shown.
     */
    public PayTypesListener listener;
    /**
     * Maps view id to View; used for the progress bar lookup and cleared in onDestroyView.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    @Override // app.common.BaseDialogFragment
    public final void setupViews(Bundle bundle) {
        Bundle args = this.getArguments();
        if (args != null) {
            String string = args.getString("goods_id");
            this.goodsId = string != null ? string : "";
            this.action = args.getString("action");
        }
        String mAction = this.action;
        // An empty action ends the dialog here, unlike an empty goodsId, which only leads to a
        // null good id.
        if (mAction == null || mAction.length() == 0) {
            ToastUtils.show("\u53c2\u6570\u9519\u8bef");
            dismiss();
            return;
        }

        // The view model is scoped to this fragment, so each PayTypeFragment instance gets its
        // own.
        ViewModel viewModel = new ViewModelProvider(this).get(PayTypeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).get(PayTypeVM::class.java)");
        PayTypeViewModel payTypeViewModel = (PayTypeViewModel) viewModel;
        this.payTypeVm = payTypeViewModel;
        LiveData payWayLiveData = payTypeViewModel.getLivePayWayData();
        PayWaysObserver payWaysObserver = new PayWaysObserver(this);
        // The observer is registered with this fragment as lifecycle owner, so updates stop once
        // the fragment is destroyed.
        payWayLiveData.observe(this, new CallbackObserver(payWaysObserver, 4));

        // The progress bar is found through viewCache, as in PayDialogFragment.findView, and then
        // made visible (0 is View.VISIBLE). The view must exist, since a null lookup throws when
        // setVisibility is called.
        int progressBarId = ResourceIds.progressBar;
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(progressBarId);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(progressBarId);
                if (view != null) {
                    cache.put(progressBarId, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        ((ProgressBar) view).setVisibility(0);
        String str = this.goodsId;

        Integer goodId = null;
        PayTypeViewModel vm;
        // Example: goodsId "1024" sends 1024, while an empty string or the literal text "null"
        // sends null; any other non-numeric text makes parseInt throw NumberFormatException.
        if (!(str == null || str.length() == 0) && !Intrinsics.areEqual(this.goodsId, "null")) {
            vm = this.payTypeVm;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPayTypeVM");
                throw null;
            }
            String mGoodsId = this.goodsId;
            if (mGoodsId != null) {
                goodId = Integer.parseInt(mGoodsId);
            }
        } else {
            vm = this.payTypeVm;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPayTypeVM");
                throw null;
            }
        }
        vm.setGoodId(goodId);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override // app.common.BaseDialogFragment
    public final void clearCache() {
        viewCache.clear();
    }

    @Override // app.common.BaseDialogFragment
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.pre_pay_dialog_fragment, container, false);
    }

    @Override // app.common.BaseDialogFragment
    public final void onViewReady(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override // app.common.BaseDialogFragment
    public final void applyDialogStyle() {
        setStyle(2, R.style.fullScreen_dialog_trans);
    }

    /**
     * Callback PayController implements to choose, from the loaded list, between the choice dialog
     * and a direct QR purchase.
     */
    public interface PayTypesListener {
        void onPayTypesLoaded(List<MenuItem> payTypes);
    }
}
