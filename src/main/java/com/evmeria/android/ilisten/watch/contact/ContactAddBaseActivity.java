/*
 * Shared flow for the two contact-adding screens. Subclasses supply the layout and getInputCode,
 * while this class observes the view model's add result, plays a tip audio clip when data is
 * initialised, and handles leaving. A successful result opens ContactRelationUpdateActivity with
 * the returned data and closes this screen; a failure shows its message as a toast. Both a back
 * press and a rightward swipe go through confirmExit.
 */
package com.evmeria.android.ilisten.watch.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.audio.AudioPlayerManager;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import util.ToastUtils;

import resource.Resource;

import loading.ClickGuard;

import java.io.Serializable;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import adventure.level.ClickDispatcher;

import account.qrcode.QrObserver;

import mine.redeem.RedeemBackDialog;

import app.core2.AppHelper;

import app.contact.viewmodel.ContactViewModel;

/**
 * ContactAddWithInputMethodActivity & ContactAddActivity 的Base activity
 */
public abstract class ContactAddBaseActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Created in initData, so it is null until that has run.
     */
    public ContactViewModel viewModel;
    /**
     * X position of the latest ACTION_DOWN, compared on ACTION_UP to detect a swipe.
     */
    public float touchDownX;

    public ContactAddBaseActivity() {
        new LinkedHashMap<>();
    }

    public abstract String getInputCode();

    /** The view model under the name the add button's handler reads. */
    public final ContactViewModel getMViewModel() {
        return viewModel;
    }

    @Override
    public final boolean shouldRequestWindowFeature() {
        AppHelper.initTracking();
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);

        // Runs for each emitted add result, and hides the loading indicator first whatever the
        // outcome.
        Function1<Object, Unit> onResult = o -> {
            Resource result = (Resource) o;
            ClickGuard.hideLoading();
            if (result.isSuccess()) {
                Intent intent = new Intent(this, ContactRelationUpdateActivity.class);
                // The result data travels as a Serializable extra, so it must implement
                // Serializable or this cast throws.
                intent.putExtra("key_contact_add_vo", (Serializable) result.data);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.show(result.message);
            }
            return Unit.INSTANCE;
        };
        viewModel.contactAddLiveData.observe(this, new QrObserver(onResult, 4));

        AudioPlayerManager.play("https://watch-res.example/audio/tips_of_frd.mp3", 2, null, 22);
    }

    @Override
    public void initListeners() {

        // Listening on the root content view lets a touch that no child consumes reach onTouch,
        // which always returns true.
        findViewById(android.R.id.content).setOnTouchListener(this);

        findViewById(R.id.mContactAddCommitBtn).setOnClickListener(new ClickDispatcher(2, this));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event == null) {
            return true;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // 左侧区域划过
                if (event.getX() - touchDownX > 20.0F) {
                    AppHelper.initTracking();
                    confirmExit();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public final void onBackPressed() {
        AppHelper.initTracking();
        confirmExit();
    }

    public final void confirmExit() {
        // With nothing typed, the screen closes at once. Otherwise a dialog with the back hint and
        // its two button labels is shown, so typed input is not dropped without asking.
        if (!TextUtils.isEmpty(getInputCode())) {
            RedeemBackDialog showEnsureBackDialog = RedeemBackDialog.Factory.newInstance(
                    getString(R.string.contact_add_back_hint),
                    getString(R.string.contact_add_back_false),
                    getString(R.string.contact_add_back_true)
            );
            showEnsureBackDialog.show(getSupportFragmentManager(), "");
        } else {
            finish();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AudioPlayerManager.INSTANCE.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground, while onDestroy releases the
        // player entirely.
        AudioPlayerManager.INSTANCE.stop();
    }
}
