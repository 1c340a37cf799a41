/*
 * Screen for choosing a gender. The user taps one of two images to select it, then confirms or
 * skips. The Bundle "from" argument sets the mode. In mode 1 the choice is saved locally, the host
 * listener is told and the fragment removes itself; if it is detached without a choice, the app
 * exits. In any other mode the choice goes to EditUserInfoViewModel.updateMemberInfo, and the
 * observer set up in initData toasts the result and finishes the activity on success.
 */
package app.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;

import com.evmeria.android.ilisten.watch.R;
import com.seldatra.android.common.util.FragmentViewBindingDelegate;

import app.common.BaseFragment;
import guard.ClickGuard;
import app.ui.binding.GenderEditorBinding;
import app.daddy.support.DaddyHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import account.qrcode.QrObserver;
import resource.Resource;
import app.setup.AppExitManager;
import util.LocalStore;
import util.ToastUtils;
import app.history.EditUserInfoViewModel;

import java.util.LinkedHashMap;
import java.util.Random;

public final class GenderEditorFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Property handle passed to the binding delegate's getValue in getBinding.
     */
    public static final KProperty<Object>[] bindingProperties = new KProperty[]{new PropertyReference1Impl(GenderEditorFragment.class, "binding", "getBinding()Lcom/evmeria/android/ilisten/watch/databinding/BadyGenderEditorActivityBinding;", 0)};
    /**
     * The view model is created lazily from this fragment's own ViewModelStore, which the
     * OwnerProvider and ViewModelStoreProvider chain supplies.
     */
    public final ViewModelLazy viewModel = DaddyHelper.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EditUserInfoViewModel.class), new ViewModelStoreProvider(new OwnerProvider(this)), null);
    public final FragmentViewBindingDelegate binding = new FragmentViewBindingDelegate(this, GenderBinder.INSTANCE);
    /**
     * Null when the fragment has no arguments, and -1 when the arguments lack "from". Only the
     * value 1 selects the local mode.
     */
    public Integer fromSource;
    /**
     * Set only by a confirm or skip in mode 1, and read in onDetach to decide whether to exit the
     * app.
     */
    public boolean genderChanged;
    public final LinkedHashMap fragmentCache = new LinkedHashMap();
    public OnGenderEditedListener listener;

    public interface OnGenderEditedListener {
        public abstract void onGenderEdited();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The listener is kept only when the host context implements the interface. Otherwise it
        // stays null and the notification is skipped.
        if (context instanceof OnGenderEditedListener) {
            this.listener = (OnGenderEditedListener) context;
        }
    }

    @Override
    public final void clearViewCache() {
        this.fragmentCache.clear();
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.bady_gender_editor_activity, viewGroup, false);
    }

    @Override
    public final void initData(Bundle bundle) {
        Bundle arguments = getArguments();
        Integer num = null;
        if (arguments != null) {
            // getInt falls back to -1 when the key is absent.
            num = Integer.valueOf(arguments.getInt("from", -1));
        }
        this.fromSource = num;
        // A stored 0 preselects the girl image and any other value preselects the boy image. When
        // nothing is stored (-1), nextInt(2) picks 0 or 1 at random.
        int i = LocalStore.getInt(-1, "key_gender");
        if (i == -1) {
            i = new Random().nextInt(2);
        }
        Integer num2 = this.fromSource;
        if (num2 == null || num2.intValue() != 1) {
            // The skip button is GONE except in mode 1, where it is VISIBLE.
            getBinding().skipBtn.setVisibility(8);
        } else {
            getBinding().skipBtn.setVisibility(0);
        }
        if (i == 0) {
            ImageView imageView = getBinding().girlImg;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.mGirlImg");
            // Calling onClick directly with an image view only toggles the selection; it never
            // reaches the debounced confirm path.
            onClick(imageView);
        } else {
            ImageView imageView2 = getBinding().boyImg;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.mBoyImg");
            onClick(imageView2);
        }
        Function1 onResult = o -> {
            Resource resource = (Resource) o;
            if (resource.isSuccess()) {
                // On success the editor closes; on failure it stays open after the message is
                // shown.
                ToastUtils.show(getString(R.string.change_success));
                closeEditor();
            } else {
                ToastUtils.show(resource.message);
            }
            return Unit.INSTANCE;
        };
        ((EditUserInfoViewModel) this.viewModel.getValue()).getMemberInfoResult().observe(this, new QrObserver(onResult, 16));
    }

    public final void closeEditor() {
        Integer num = this.fromSource;
        // Outside mode 1 the whole host activity is finished. In mode 1 only this fragment is
        // removed from its host, if that host and its fragment manager are available.
        if (num == null || num.intValue() != 1) {
            requireActivity().finish();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this);
                transaction.commit();
            }
        }
    }

    @Override
    public final void initView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().girlImg.setOnClickListener(this);
        getBinding().boyImg.setOnClickListener(this);
        getBinding().confirmLabel.setOnClickListener(this);
        getBinding().skipBtn.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        switch (view.getId()) {
            case R.id.mBoyImg:
                getBinding().boyImg.setSelected(true);
                getBinding().girlImg.setSelected(false);
                return;
            case R.id.mConfirmLabel:
            case R.id.mSkipBtn: {
                // ignore taps that come within 500 ms of the previous one
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long interval = elapsedRealtime - ClickGuard.lastClickTime;
                boolean tooFast;
                // The last click time is shared static state. A tap 0 to 500 ms after the last
                // accepted one is dropped, and the stored time does not move. For example, with
                // the last accepted tap at 1000 ms, a tap at 1300 is dropped and a tap at 1600 is
                // accepted. An interval of exactly 0 counts as accepted.
                if (0L < interval && interval < 500L) {
                    tooFast = true;
                } else {
                    ClickGuard.lastClickTime = elapsedRealtime;
                    tooFast = false;
                }
                if (tooFast) {
                    return;
                }
                // Outside mode 1 the server is sent 2 for girl and 1 for boy. Closing then waits
                // for the observed result.
                if (this.fromSource == null || this.fromSource.intValue() != 1) {
                    int i = getBinding().girlImg.isSelected() ? 2 : 1;
                    ((EditUserInfoViewModel) this.viewModel.getValue()).updateMemberInfo(i, null, null, null, null, null);
                    return;
                }
                // This must be set before closeEditor removes the fragment, so that onDetach does
                // not exit the app.
                this.genderChanged = true;
                // Mode 1 stores 0 for girl and 1 for boy, both in LocalStore and in the static
                // gender field. Confirm and skip both save the current selection.
                if (getBinding().girlImg.isSelected()) {
                    profile.ClickGuard.gender = 0;
                    LocalStore.putInt(0, "key_gender");
                } else {
                    LocalStore.putInt(1, "key_gender");
                    profile.ClickGuard.gender = 1;
                }
                OnGenderEditedListener onGenderEditedListener = this.listener;
                if (onGenderEditedListener != null) {
                    onGenderEditedListener.onGenderEdited();
                }
                closeEditor();
                return;
            }
            case R.id.mGirlImg:
                getBinding().girlImg.setSelected(true);
                getBinding().boyImg.setSelected(false);
                return;
            default:
                return;
        }
    }

    public final GenderEditorBinding getBinding() {
        // Valid only while the fragment's view exists, because the delegate builds it from that
        // view.
        return (GenderEditorBinding) this.binding.getValue(this, bindingProperties[0]);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the fragment's cache map when the view is torn down.
        clearViewCache();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The host reference is dropped on detach.
        this.listener = null;
        Integer num = this.fromSource;
        // In mode 1, leaving without a confirm or skip exits the whole app.
        if (num != null && num.intValue() == 1 && !this.genderChanged) {
            AppExitManager.exitApp();
        }
    }
}
