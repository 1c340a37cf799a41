/*
 * Confirmation dialog for unbinding the device. setupViews fills the texts from DaddyHelper,
 * obtains the AccountChangeDialogViewModel and observes its unbind result; onViewReady wires the
 * confirm and cancel labels to onClick. Confirm shows a loading indicator and sets the unbind
 * trigger to 1. The observer then handles the outcome: it hides the loading and either clears the
 * session and posts a StatusFlag event, or shows the returned message. Views are looked up through
 * a per-instance cache that is emptied when the view is destroyed.
 */
package mine.redeem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evmeria.android.ilisten.watch.R;

import account.qrcode.QrObserver;
import app.common.BaseDialogFragment;
import app.history.AccountChangeDialogViewModel;
import app.nav.ResourceIds;
import app.daddy.support.DaddyHelper;
import app.task2.UserSession;
import resource.Resource;
import org.greenrobot.eventbus.EventBus;
import loading.ClickGuard;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import playback.status.StatusFlag;
import util.ToastUtils;

import java.util.LinkedHashMap;

public final class AccountChangeDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Assigned in setupViews; any use before that throws an uninitialized-property exception.
     */
    public AccountChangeDialogViewModel mVM;

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        switch(v.getId()) {
            case R.id.mConfirmLabel:{
                ClickGuard.showLoading(getContext());
                // onClick depends on setupViews having run first; without it the confirm click
                // throws after the loading indicator is already shown.
                if (mVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mVM");
                    throw null;
                }
                // Setting the trigger only requests the unbind. The outcome comes back through the
                // observer registered in setupViews, which is also the place where the loading
                // indicator is hidden.
                mVM.getUnbindTrigger().setValue(1);
                break;
            }

            case R.id.mCancelLabel: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public void setupViews(@Nullable Bundle savedInstanceState) {
        ((TextView)findCachedView(ResourceIds.mContentLabel)).setText(DaddyHelper.logoutHint);
        ((TextView)findCachedView(ResourceIds.mConfirmLabel)).setText(DaddyHelper.exitAndContinueText);
        final ViewModel model = new ViewModelProvider(this).get(AccountChangeDialogViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).…logViewModel::class.java)");
        mVM = (AccountChangeDialogViewModel)model;

        final LiveData unbindData = mVM.getUnbindDeviceData();

        // Adapts the Resource callback to the Function1 that QrObserver takes, and returns Unit as
        // the function requires.
        final class UnbindResultHandler extends Lambda implements Function1 {
            UnbindResultHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object value) {
                invoke((Resource)value);
                return Unit.INSTANCE;
            }

            public final void invoke(Resource resource) {
                // Branches on the status ordinal. Ordinal 0 clears the session, dismisses the
                // dialog, hides loading and posts StatusFlag(2, false). Ordinal 1 hides loading,
                // shows resource.message and dismisses. Any other ordinal is ignored.
                int code = resource.status.ordinal();
                if (code != 0) {
                    if (code == 1) {
                        // isAdded skips updates once the dialog has been removed, for example
                        // after cancel. In that case the loading indicator is not hidden by this
                        // handler.
                        if (AccountChangeDialog.this.isAdded()) {
                            ClickGuard.hideLoading();
                            ToastUtils.showToast(resource.message);
                            AccountChangeDialog.this.dismiss();
                        }
                    }
                } else if (AccountChangeDialog.this.isAdded()) {
                    UserSession.INSTANCE.clearSession();
                    AccountChangeDialog.this.dismiss();
                    ClickGuard.hideLoading();
                    EventBus.getDefault().post(new StatusFlag(2, false));
                }
            }
        }

        // With this dialog as lifecycle owner, LiveData delivers only while it is active and
        // removes the observer once it is destroyed.
        unbindData.observe(this, new QrObserver(new UnbindResultHandler(), 15));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style is applied in onCreate, before createView inflates the layout.
        applyDialogStyle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views of the old hierarchy makes a recreated view get fresh lookups
        // instead of detached views.
        clearCache();
    }


    @Override
    public void clearCache() {
        viewCache.clear();
    }

    @NotNull
    @Override
    public View createView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.mine_account_change_dialog_fragment, container,false);
    }

    @Override
    public void onViewReady(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView textView1 = (TextView)findCachedView(ResourceIds.mConfirmLabel);
        textView1.setOnClickListener((View.OnClickListener)this);
        TextView textView2 = (TextView)findCachedView(ResourceIds.mCancelLabel);
        textView2.setOnClickListener((View.OnClickListener)this);
    }

    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public static final int DEFAULT_CODE = 0;


    /**
     * Returns the view for a resource id and caches it on first lookup. Returns null when the
     * fragment has no view yet or the id is not in the layout. Nulls are not cached, so later
     * calls try again; callers here cast and use the result directly.
     */
    public View findCachedView(int codeRes) {
        LinkedHashMap<Integer, View> cache = viewCache;
        View view = (View)cache.get(codeRes);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(codeRes);
                if (view == null) {
                    return null;
                } else {
                    cache.put(codeRes, view);
                    return view;
                }
            }
        } else {
            return view;
        }
    }
}
