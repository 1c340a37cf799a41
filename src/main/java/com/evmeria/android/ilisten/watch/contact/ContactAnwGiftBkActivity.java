/*
 * Screen offering two gift choices for a contact. The binding is built lazily by BindingFactory,
 * each label gets a GiftClickListener with index 0 or 1, and the ContactDetailViewModel's
 * interaction result is observed. On success, it posts a BkChangedEvent with the returned bk,
 * opens ContactInteractResultActivity with action 2 and finishes. A failure with code 1 opens
 * ShellLittleMenuActivity instead, and any other failure shows a toast.
 */
package com.evmeria.android.ilisten.watch.contact;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.mine.ui.ShellLittleMenuActivity;

import util.ToastUtils;

import app.contact.GiftClickListener;

import resource.Resource;

import databinding.ContactAnwGiftBkBinding;

import org.greenrobot.eventbus.EventBus;

import event.BkChangedEvent;

import kotlin.LazyKt;

import loading.ClickGuard;

import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import model.InteractResult;

import account.qrcode.QrObserver;

import app.contact.viewmodel.ContactDetailViewModel;

public final class ContactAnwGiftBkActivity extends BaseActivity {

    /**
     * Resolved against this activity's ViewModelStore and default factory on the first getValue,
     * so the view model outlives configuration changes.
     */
    public final ViewModelLazy viewModel;

    public int contactId;

    /**
     * The first access, in initListeners, inflates the layout and replaces the content view with
     * the binding's root.
     */
    public final Lazy binding;

    public ContactAnwGiftBkActivity() {
        new LinkedHashMap<>();
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(this);
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ContactDetailViewModel.class),
                new ViewModelStoreProvider(this), factoryProvider);
        binding = LazyKt.lazy(new BindingFactory(this));
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.contact_anw_gift_bk_activity);

    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Falls back to -1 when the launching intent carried no contact ID.
        contactId = getIntent().getIntExtra("key_contact_id", -1);

        Function1<Object, Unit> onResult = o -> {
            Resource result = (Resource) o;
            ClickGuard.hideLoading();

            if (result.isSuccess()) {
                InteractResult interactResult = (InteractResult) result.data;
                // A null data payload is reported as 0 both in the posted event and in the extra
                // passed to the result screen.
                EventBus.getDefault().post(new BkChangedEvent(interactResult != null ? interactResult.bk : 0));
                Intent intent = new Intent(this, ContactInteractResultActivity.class);
                intent.putExtra("key_action", 2);
                intent.putExtra("key_bk", interactResult != null ? interactResult.bk : 0);
                startActivity(intent);
                finish();
            } else if (result.code != 1) {
                ToastUtils.showToast(this, result.message, 0);
            } else {
                startActivity(new Intent(this, ShellLittleMenuActivity.class));
                finish();
            }
            return Unit.INSTANCE;
        };
        ((ContactDetailViewModel) viewModel.getValue()).interactLiveData.observe(this, new QrObserver(onResult, 5));
    }

    @Override
    public final void initListeners() {
        Lazy binding = this.binding;
        ((ContactAnwGiftBkBinding) binding.getValue()).oneLabel.setOnClickListener(new GiftClickListener(this, 0));

        ((ContactAnwGiftBkBinding) binding.getValue()).twoLabel.setOnClickListener(new GiftClickListener(this, 1));
    }
}
