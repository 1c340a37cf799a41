/*
 * Shows one footprint item passed in through the "itemVO" extra and lets the user send it.
 * initData reads the item and an optional user id, then fills the VIP tag, icon and rule text and
 * logs an "enter" event. It also registers a SwitchObserver on the view model's interactLiveData.
 * The send button is wired to a ClickDispatcher in initView. reportResult logs the outcome of a
 * send under "foot_sent" through two event senders. onDestroy drops the item and the user id.
 */
package com.evmeria.android.ilisten.watch.plaza.ui;

import app.daddy.support.k_2;

import app.daddy.support.DaddyHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.contact.viewmodel.ContactDetailViewModel;
import app.plaza.model.UserState;
import app.story.ChapterMedia;
import app.task2.UserSession;
import adventure.level.ClickDispatcher;
import adventure.level.SwitchObserver;
import analytics.EventBuilder;
import tracking.EventSender;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import player.PlayerManager;
import app.nav.ResourceIds;

import com.evmeria.android.ilisten.watch.core.BaseActivity;

import java.io.Serializable;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Lambda;

public final class FootprintSelectActivity extends BaseActivity {
    public static final int NO_ID;
    /**
     * Null until initData finds an "itemVO" extra, and set back to null in onDestroy; while it is
     * null the item display and the enter event are skipped.
     */
    public UserState item;
    /**
     * Null means no user was given: a missing extra yields -1, which initData turns into null.
     */
    public Integer userId;
    public final k_2 viewModel$delegate;
    public final LinkedHashMap viewCache = new LinkedHashMap();

    static {
        NO_ID = 0;
    }

    public FootprintSelectActivity() {
        super();
        final class ViewModelInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Scoped to this activity, so repeated lookups share one ContactDetailViewModel.
                ViewModel model = new ViewModelProvider(FootprintSelectActivity.this).get(ContactDetailViewModel.class);
                return model;
            }
        }
        viewModel$delegate = new k_2<>(new ViewModelInitializer());
    }

    // Looks up a view once and keeps it for later calls
    public final View getCachedView(int i) {
        View findViewById;
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        // Either a cached view, or null when findViewById finds nothing; misses are not stored, so
        // they are searched again on the next call.
        if (view != null || (findViewById = findViewById(i)) == null) {
            return view;
        }
        linkedHashMap.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /** The view model, as the send button's handler reads it. */
    public final ContactDetailViewModel getViewModel() {
        return (ContactDetailViewModel) viewModel$delegate.getValue();
    }

    /**
     * Logs one send outcome. str must not be null, since its length is read directly; str2 may be
     * null or empty, and then no reason is added.
     */
    public final void reportResult(int i, int i2, String str, String str2) {
        EventBuilder eventBuilder = new EventBuilder(this, "foot_sent", "1");
        // Maps (i, i2) to an unlock type: i 1 gives "vip" when i2 is 0 and "vipbk" otherwise; i 2
        // gives "free" or "bk" the same way; any other i adds no unlock_type. For example (2, 3,
        // "fail", null) logs unlock_type "bk" and result "fail".
        String str3 = i != 1 ? i != 2 ? null : i2 == 0 ? "free" : "bk" : i2 == 0 ? "vip" : "vipbk";
        if (!(str3 == null || str3.length() == 0)) {
            eventBuilder.putString("unlock_type", str3);
        }
        if (!(str.length() == 0)) {
            eventBuilder.putString("result", str);
        }
        if (!(str2 == null || str2.length() == 0)) {
            eventBuilder.putString("reason", str2);
        }
        // The EventSender below receives the same three optional keys under the same rules, so
        // both sinks record the same outcome.
        eventBuilder.send(false);
        EventSender eventSender = new EventSender(this, "foot_sent");
        if (!(str3 == null || str3.length() == 0)) {
            eventSender.put("unlock_type", str3);
        }
        if (!(str.length() == 0)) {
            eventSender.put("result", str);
        }
        if (!(str2 == null || str2.length() == 0)) {
            eventSender.put("reason", str2);
        }
        eventSender.send();
    }

    @Override
    public final void initView() {
        ((Button) getCachedView(ResourceIds.btn_enter)).setOnClickListener(new ClickDispatcher(21, this));
    }

    @Override
    public final void initLayout() {
        // Must run before getCachedView is used, since the views below only exist in this layout.
        setContentView(com.evmeria.android.ilisten.watch.R.layout.activity_select_footprint);
    }

    @Override
    public final void initData(Bundle bundle) {
        Serializable serializableExtra;
        String str;
        Intent intent = getIntent();
        // A null intent leaves item and userId unchanged, which is null on a fresh activity.
        if (intent != null) {
            serializableExtra = intent.getSerializableExtra("itemVO");
            if (serializableExtra != null) {
                this.item = (UserState) serializableExtra;
            }
            // -1 is the default for a missing extra and is treated as "no user".
            Integer valueOf = Integer.valueOf(intent.getIntExtra("userId", -1));
            this.userId = valueOf;
            if (valueOf != null && valueOf.intValue() == -1) {
                this.userId = null;
            }
        }
        // The observer registration at the end of this method runs even when no item was passed.
        UserState userState = this.item;
        if (userState != null) {
            Integer num = userState.needVip;
            // needVip 1 shows the VIP tag and 2 hides it; null or any other value leaves the tag
            // as the layout defines it.
            if (num != null && num.intValue() == 1) {
                ImageView imageView = (ImageView) getCachedView(ResourceIds.iv_vip_tag);
                imageView.setVisibility(0);
            } else if (num != null && num.intValue() == 2) {
                ImageView iv_vip_tag = (ImageView) getCachedView(ResourceIds.iv_vip_tag);
                DaddyHelper.hideView(iv_vip_tag);
            }
            String str2 = userState.icon;
            // A null icon becomes "", so the request is made for "-s300" alone.
            if (str2 == null) {
                str2 = "";
            }
            String concat = str2.concat("-s300");
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder(concat);
            // The default round head drawable is set as fallbackId for this request.
            builder.fallbackId = com.evmeria.android.ilisten.watch.R.drawable.icon_default_head_round;
            builder.into((ImageView) getCachedView(ResourceIds.iv_img_item));
            String str3 = userState.useRuleDetail;
            // Non-empty rule text is shown in the yellow main color; null or empty text hides the
            // title.
            if (!(str3 == null || str3.length() == 0)) {
                TextView tv_title = (TextView) getCachedView(ResourceIds.tv_title);
                tv_title.setVisibility(0);
                ((TextView) getCachedView(ResourceIds.tv_title)).setTextColor(androidx.core.content.ContextCompat.getColor(this, com.evmeria.android.ilisten.watch.R.color.main_color_yellow));
                ((TextView) getCachedView(ResourceIds.tv_title)).setText(String.valueOf(userState.useRuleDetail));
            } else {
                TextView tv_title2 = (TextView) getCachedView(ResourceIds.tv_title);
                DaddyHelper.hideView(tv_title2);
            }
            EventBuilder eventBuilder = androidx.viewpager2.adapter.a_2.c(null, "user_footprint", "1", "event_type", "enter");
            Integer id = userState.id;
            // A null id is logged as an empty obj_id.
            if (id != null) {
                str = String.valueOf(id.intValue());
            } else {
                str = "";
            }
            eventBuilder.putString("obj_id", str);
            // badgeKind 0 is logged as "free"; any other value is logged as "vip".
            eventBuilder.putString("obj_type", userState.badgeKind == 0 ? "free" : "vip");
            eventBuilder.putInt("user_is_vip", UserSession.INSTANCE.isVip() ? 1 : 0);
            // Audio and chapter ids are only added when the player returns a current item.
            ChapterMedia currentPlayItem = PlayerManager.getCurrentPlayItem();
            if (currentPlayItem != null) {
                eventBuilder.putString("audio_id", currentPlayItem.storyId);
                eventBuilder.putString("chapter_id", currentPlayItem.chapterId);
            }
            eventBuilder.send(false);
        }
        ((ContactDetailViewModel) this.viewModel$delegate.getValue()).interactLiveData.observe(this, new SwitchObserver(19, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing these after destruction means any later reader sees no item and no user.
        this.item = null;
        this.userId = null;
    }
}
