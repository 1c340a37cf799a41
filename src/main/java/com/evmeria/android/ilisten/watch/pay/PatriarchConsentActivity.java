/*
 * Shows a consent screen ahead of a pay or buy flow and plays a prompt audio for it.
 * Companion.start launches a main-dispatcher coroutine whose body packs the purchase parameters
 * into an Intent and starts this activity. initViews picks the title, button text and audio code
 * from AppConfig according to showPayConsent. initData reads the extras back, wires the bottom
 * button and the parent-notify LiveData, and plays consentCode. Because only initViews assigns
 * consentCode, the audio plays only if initViews ran before initData. Audio is stopped on pause
 * and released on destroy.
 */
package com.evmeria.android.ilisten.watch.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import app.sync.records.SyncScopeUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;

import adventure.level.ClickDispatcher;

import app.mine.CallbackObserver;

import util.ToastUtils;

import app.pay.ConsentDelayAction;
import app.pay.PayUrlCallback;
import app.pay.PatriarchConsentViewModel;

import player.PlayerManager;

import kotlinx.coroutines.CoroutineScope;

import app.audio.AudioPlayerManager;

import app.nav.ResourceIds;

import config.AppConfig;

/**
 * Coroutine body for Companion.start. It keeps the launch arguments as fields so that create can
 * copy them into each new instance.
 */
@DebugMetadata(
        c = "com.evmeria.android.ilisten.watch.pay.PatriarchConsentActivity$Companion$start$1",
        f = "PatriarchConsentActivity.kt",
        l = {},
        m = "invokeSuspend"
)
final class StartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    Context context;

    Integer audioId;

    Integer chapterId;

    String action;

    Integer goodsId;

    String audioIconOriginal;

    String price;

    String goodsName;

    String sound;

    boolean directPay;

    // Arity 2 matches the (scope, continuation) shape of invoke.
    StartCoroutine(Context context, Integer audioId, Integer chapterId, String action, Integer goodsId, String audioIconOriginal, String price, String goodsName, String sound, boolean directPay, Continuation completion) {
        super(2, (Continuation)completion);
        this.context = context;
        this.audioId = audioId;
        this.chapterId = chapterId;
        this.action = action;
        this.goodsId = goodsId;
        this.audioIconOriginal = audioIconOriginal;
        this.price = price;
        this.goodsName = goodsName;
        this.sound = sound;
        this.directPay = directPay;
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies every captured argument into a new instance bound to the given completion.
        return (Continuation)(new StartCoroutine(this.context, this.audioId, this.chapterId, this.action, this.goodsId, this.audioIconOriginal, this.price, this.goodsName, this.sound, this.directPay, (Continuation)completion));
    }
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure. There are no suspension points
        // after it, so the body runs to the end in one step.
        kotlin.ResultKt.throwOnFailure(result);
        Intent intent = new Intent(this.context, PatriarchConsentActivity.class);
        intent.setFlags(268435456);
        // A null id is stored as a null extra, which getIntExtra in initData reads as -1 and then
        // maps back to null.
        intent.putExtra("audio_id", this.audioId);
        intent.putExtra("chapterId", this.chapterId);
        intent.putExtra("action", this.action);
        intent.putExtra("goods_id", this.goodsId);
        intent.putExtra("audio_icon_original", this.audioIconOriginal);
        intent.putExtra("price", this.price);
        intent.putExtra("goodsName", this.goodsName);
        intent.putExtra("sound", this.sound);
        intent.putExtra("directPay", this.directPay);
        this.context.startActivity(intent);
        return Unit.INSTANCE;
    }
    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a new coroutine for the scope and runs it immediately, with Unit as the resume
        // value.
        return ((StartCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }
}

public final class PatriarchConsentActivity extends BaseActivity {
    /**
     * Created on the first getViewModel call.
     */
    private final Lazy viewModel;
    public final LinkedHashMap viewCache;

    public String audioIconOriginal;

    public String goodsName;

    public String price;

    public String action;
    /**
     * Audio code set by initViews. initData plays it only when it is non-null and non-empty.
     */
    public String consentCode;
    public boolean directPay;
    public String sound;
    public static final int UNSET_VALUE = 0;
    public Integer audioId;
    public Integer chapterId;
    public Integer goodsId;

    public final PatriarchConsentViewModel getViewModel() {
        return (PatriarchConsentViewModel)viewModel.getValue();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // -1 is returned for a missing or null extra, and the checks below turn it back into null.
        // For example, start called with chapterId null leaves chapterId null here. A real id of
        // -1 would also become null.
        this.audioId = intent.getIntExtra("audio_id", -1);
        this.chapterId = intent.getIntExtra("chapterId", -1);
        this.goodsId = intent.getIntExtra("goods_id", -1);
        Integer extraId = this.audioId;
        if (extraId != null && extraId == -1) {
            this.audioId = null;
        }

        extraId = this.chapterId;
        if (extraId != null && extraId == -1) {
            this.chapterId = null;
        }

        extraId = this.goodsId;
        if (extraId != null && extraId == -1) {
            this.goodsId = null;
        }

        this.action = intent.getStringExtra("action");
        this.audioIconOriginal = intent.getStringExtra("audio_icon_original");
        this.price = intent.getStringExtra("price");
        this.goodsName = intent.getStringExtra("goodsName");
        this.sound = intent.getStringExtra("sound");
        this.directPay = intent.getBooleanExtra("directPay", false);
        // With no action, the screen shows a toast naming the missing parameter and closes before
        // any observer, click handler or audio is set up.
        if (this.action == null) {
            ToastUtils.show(this.getString(R.string.com_tips_param_null, "action"));
            this.finish();
        } else {
            // Results are delivered to ConsentDelayAction while this activity's lifecycle is at
            // least started.
            this.getViewModel().getLiveParentNotifyData()
                    .observe(this, new CallbackObserver(new ConsentDelayAction(this), 3));
            ((Button)this.findCachedView(ResourceIds.bottom)).setOnClickListener(new ClickDispatcher(17, this));
            String code = this.consentCode;
            // Null and zero-length codes both count as empty, and in either case no audio is
            // played.
            boolean isEmpty = code != null && code.length() != 0 ? false : true;
            if (!isEmpty) {
                PatriarchConsentViewModel consentViewModel = this.getViewModel();
                code = this.consentCode;
                Intrinsics.checkNotNull(code);
                // Skipped while PlayerManager reports playback, so the prompt is not started over
                // other audio.
                if (!PlayerManager.isPlaying()) {
                    AudioPlayerManager.INSTANCE.play(code, 1, 1, new PayUrlCallback(consentViewModel));
                }
            }

        }
    }

    @Override
    public final void initViews() {
        String code;
        // A value of 1 selects the VIP texts and audio, and any other value selects the buy texts
        // and audio.
        if (AppConfig.showPayConsent == 1) {
            ((TextView)this.findCachedView(ResourceIds.tvTitle)).setText(AppConfig.consentVipTitle);
            ((Button)this.findCachedView(ResourceIds.bottom)).setText(AppConfig.consentVipBtn);
            code = AppConfig.consentVipAudio;
        } else {
            ((TextView)this.findCachedView(ResourceIds.tvTitle)).setText(AppConfig.consentBuyTitle);
            ((Button)this.findCachedView(ResourceIds.bottom)).setText(AppConfig.consentBuyBtn);
            code = AppConfig.consentBuyAudio;
        }

        // Stored for initData, which is its only reader.
        this.consentCode = code;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the player used for the prompt. onPause has already stopped it.
        AudioPlayerManager.INSTANCE.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the prompt whenever the screen leaves the foreground. Nothing restarts it, because
        // onResume only calls super.
        AudioPlayerManager.INSTANCE.stop();
    }

    @Override
    public final void initLayout() {
        this.setContentView(R.layout.activity_patriarch_consent);
    }

    /**
     * Same caching lookup as in other screens: a hit returns the stored view, a found view is
     * cached, and an absent id returns null.
     */
    public final View findCachedView(int id) {
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View found;
            if ((found = this.findViewById(id)) != null) {
                this.viewCache.put(id, found);
                view = found;
            } else {
                view = null;
            }
        }

        return view;
    }

    public PatriarchConsentActivity() {
        super();
        this.viewModel = LazyKt.lazy(new InitializerViewModel(this));
        this.viewCache = new LinkedHashMap();
        // sound starts as an empty string, but initData overwrites it with getStringExtra, which
        // can be null.
        this.sound = "";
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    private static final class InitializerViewModel extends Lambda implements Function0 {
        private final PatriarchConsentActivity activity;

        InitializerViewModel(PatriarchConsentActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public final Object invoke() {
            ViewModel model = new ViewModelProvider(activity).get(PatriarchConsentViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).get(T::class.java)");
            return (PatriarchConsentViewModel) model;
        }
    }

    public static final class Companion {
        /**
         * context and sound must be non-null, and the checks below throw otherwise. The other
         * arguments may be null.
         */
        public static void start(Context context, Integer audioId, Integer chapterId, String action, Integer goodsId, String audioIconOriginal, String price, String goodsName, String sound, boolean directPay) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(sound, "sound");
            // Runs on a scope built on the main dispatcher, so the Intent is created and the
            // activity started on the main thread.
            SyncScopeUtils.launch(SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, 0, new StartCoroutine(context, audioId, chapterId, action, goodsId, audioIconOriginal, price, goodsName, sound, directPay, null), 3);
        }
    }



}
