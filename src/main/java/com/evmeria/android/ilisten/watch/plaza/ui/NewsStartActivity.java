package com.evmeria.android.ilisten.watch.plaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.model2.ProgressRecord;
import analytics.EventBuilder;
import kotlinx.coroutines.Dispatchers;
import org.greenrobot.eventbus.EventBus;
import playback.status.StatusFlag;
import kotlin.jvm.functions.Function0;
import adventure.level.SwitchObserver;
import app.router.Router;
import app.router.SchemeHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelKt;
import kotlin.Lazy;
import app.support.ViewHelper;
import app.sync.records.SyncScopeUtils;
import tracking.EventSender;
import util.LocalStore;
import util.LoginManager;
import app.nav.ResourceIds;
import plaza.viewmodel.LoadAdFlow;
import plaza.viewmodel.NewsSubpageViewModel;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.plaza.repository.remote.entities.NoticeMessageEntity;
import com.seldatra.android.common.util.GsonUtils;

import java.util.LinkedHashMap;

/**
 * Message center entry page. It has five category icons with unread labels and an optional ad
 * image.
 */
public final class NewsStartActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Not assigned in this class. A click on the ad image does nothing while it is null.
     */
    public ProgressRecord adInfo;
    public final LinkedHashMap viewCache;
    public final Lazy newsVmLazy;

    public NewsStartActivity() {
        super();
        this.viewCache = new LinkedHashMap<>();
        final class NewsViewModelInitializer extends Lambda implements Function0 {
            public NewsViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ViewModel viewModel = new ViewModelProvider(NewsStartActivity.this).get(NewsSubpageViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).get(T::class.java)");
                return (NewsSubpageViewModel) viewModel;
            }
        }
        this.newsVmLazy = kotlin.LazyKt.lazy(new NewsViewModelInitializer());
    }

    public final View findViewCached(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View findViewById = (View) linkedHashMap.get(id);
        if (findViewById == null) {
            findViewById = findViewById(id);
            if (findViewById != null) {
                linkedHashMap.put(id, findViewById);
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_news_home);
    }

    @Override
    public final void initView() {
        ((AppCompatImageView) findViewCached(ResourceIds.iv_news_system)).setOnClickListener(this);
        ((AppCompatImageView) findViewCached(ResourceIds.iv_news_bully)).setOnClickListener(this);
        ((AppCompatImageView) findViewCached(ResourceIds.iv_news_comfort)).setOnClickListener(this);
        ((AppCompatImageView) findViewCached(ResourceIds.iv_news_foot)).setOnClickListener(this);
        ((AppCompatImageView) findViewCached(ResourceIds.iv_news_danmaku)).setOnClickListener(this);
        ((AppCompatImageView) findViewCached(ResourceIds.ivAdImg)).setOnClickListener(this);
    }

    @Override
    public final void initData(Bundle bundle) {
        NoticeMessageEntity entity = LocalStore.getNoticeMessage();
        // "new" is "y" when the stored total count is non-zero, and "n" when it is zero or nothing
        // is stored. This must run before refreshBadges, which zeroes that count.
        trackEvent("msg_cate", "gc", (entity != null ? entity.getNoticeNum() : 0) == 0 ? "n" : "y", null);
        NewsSubpageViewModel vm = (NewsSubpageViewModel) this.newsVmLazy.getValue();
        vm.getClass();
        // Loads the ad in the view model's scope on the IO dispatcher. The result arrives on the
        // main thread through adLiveData.
        SyncScopeUtils.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), 0, new LoadAdFlow("watch_msg", vm, null), 2);
        ((NewsSubpageViewModel) this.newsVmLazy.getValue()).adLiveData.observe(this, new SwitchObserver(20, this));
        refreshBadges();
    }

    /**
     * Zeroes the home and total counts, saves the entity back and posts StatusFlag(8, true).
     * Per-category counts are not cleared here, so each label stays visible while its count is
     * above 0. With no stored entity, nothing changes and the labels keep their layout visibility.
     */
    public final void refreshBadges() {
        NoticeMessageEntity entity = LocalStore.getNoticeMessage();
        if (entity != null) {
            entity.setNoticeHomeNum(0);
            entity.setNoticeNum(0);
            LocalStore.putString("notice_message_info", GsonUtils.toJson2(entity));
            EventBus.getDefault().post(new StatusFlag(8, true));
            if (entity.getNoticeSystem() > 0) {
                TextView tv_news_system_label = (TextView) findViewCached(ResourceIds.tv_news_system_label);
                Intrinsics.checkNotNullExpressionValue(tv_news_system_label, "tv_news_system_label");
                tv_news_system_label.setVisibility(0);
            } else {
                TextView tv_news_system_label2 = (TextView) findViewCached(ResourceIds.tv_news_system_label);
                Intrinsics.checkNotNullExpressionValue(tv_news_system_label2, "tv_news_system_label");
                ViewHelper.hideView(tv_news_system_label2);
            }
            if (entity.getNoticeBully() > 0) {
                TextView tv_news_bully_label = (TextView) findViewCached(ResourceIds.tv_news_bully_label);
                Intrinsics.checkNotNullExpressionValue(tv_news_bully_label, "tv_news_bully_label");
                tv_news_bully_label.setVisibility(0);
            } else {
                TextView tv_news_bully_label2 = (TextView) findViewCached(ResourceIds.tv_news_bully_label);
                Intrinsics.checkNotNullExpressionValue(tv_news_bully_label2, "tv_news_bully_label");
                ViewHelper.hideView(tv_news_bully_label2);
            }
            if (entity.getNoticeComfort() > 0) {
                TextView tv_news_comfort_label = (TextView) findViewCached(ResourceIds.tv_news_comfort_label);
                Intrinsics.checkNotNullExpressionValue(tv_news_comfort_label, "tv_news_comfort_label");
                tv_news_comfort_label.setVisibility(0);
            } else {
                TextView tv_news_comfort_label2 = (TextView) findViewCached(ResourceIds.tv_news_comfort_label);
                Intrinsics.checkNotNullExpressionValue(tv_news_comfort_label2, "tv_news_comfort_label");
                ViewHelper.hideView(tv_news_comfort_label2);
            }
            if (entity.getNoticeFoot() > 0) {
                TextView tv_news_foot_label = (TextView) findViewCached(ResourceIds.tv_news_foot_label);
                Intrinsics.checkNotNullExpressionValue(tv_news_foot_label, "tv_news_foot_label");
                tv_news_foot_label.setVisibility(0);
            } else {
                TextView tv_news_foot_label2 = (TextView) findViewCached(ResourceIds.tv_news_foot_label);
                Intrinsics.checkNotNullExpressionValue(tv_news_foot_label2, "tv_news_foot_label");
                ViewHelper.hideView(tv_news_foot_label2);
            }
            if (entity.getNoticeDanmaku() > 0) {
                TextView tv_news_danmaku_label = (TextView) findViewCached(ResourceIds.tv_news_danmaku_label);
                Intrinsics.checkNotNullExpressionValue(tv_news_danmaku_label, "tv_news_danmaku_label");
                tv_news_danmaku_label.setVisibility(0);
                return;
            }
            TextView tv_news_danmaku_label2 = (TextView) findViewCached(ResourceIds.tv_news_danmaku_label);
            Intrinsics.checkNotNullExpressionValue(tv_news_danmaku_label2, "tv_news_danmaku_label");
            ViewHelper.hideView(tv_news_danmaku_label2);
        }
    }

    /**
     * refer is always "gc". new and clk are left out when null or empty, and the same event goes
     * to both channels.
     */
    public final void trackEvent(String str, String str2, String str3, String str4) {
        EventBuilder eventBuilder = new EventBuilder(this, str, "1");
        eventBuilder.putString("refer", "gc");
        if (!(str3 == null || str3.length() == 0)) {
            eventBuilder.putString("new", str3);
        }
        if (!(str4 == null || str4.length() == 0)) {
            eventBuilder.putString("clk", str4);
        }
        eventBuilder.send(false);
        EventSender eventSender = new EventSender(this, str);
        eventSender.put("refer", "gc");
        if (!(str3 == null || str3.length() == 0)) {
            eventSender.put("new", str3);
        }
        if (!(str4 == null || str4.length() == 0)) {
            eventSender.put("clk", str4);
        }
        eventSender.send();
    }

    @Override
    public void onClick(View v) {
        String str;
        Intrinsics.checkNotNullParameter(v, "v");
        // All clicks, the ad included, are gated on the login check.
        if (!LoginManager.getInstance().check()) {
            return;
        }
        // Read at click time. "new" reports whether the clicked category still had unread items,
        // since refreshBadges leaves per-category counts intact.
        NoticeMessageEntity localEntity = LocalStore.getNoticeMessage();
        switch (v.getId()) {
            case R.id.iv_news_bully:
                str = (localEntity != null ? localEntity.getNoticeBully() : 0) != 0 ? "y" : "n";
                trackEvent("msg_cate_clk", "gc", str, "qq");
                Intent intent = new Intent(this, NewsSubpageActivity.class);
                // pageType values: system 1, bully 2, comfort 3, foot 4, danmaku 5.
                intent.putExtra("pageType", 2);
                startActivity(intent);
                return;
            case R.id.iv_news_comfort:
                str = (localEntity != null ? localEntity.getNoticeComfort() : 0) != 0 ? "y" : "n";
                trackEvent("msg_cate_clk", "gc", str, "bb");
                Intent intent2 = new Intent(this, NewsSubpageActivity.class);
                intent2.putExtra("pageType", 3);
                startActivity(intent2);
                return;
            case R.id.iv_news_danmaku:
                str = (localEntity != null ? localEntity.getNoticeDanmaku() : 0) != 0 ? "y" : "n";
                trackEvent("msg_cate_clk", "gc", str, "dm");
                Intent intent3 = new Intent(this, NewsSubpageActivity.class);
                intent3.putExtra("pageType", 5);
                startActivity(intent3);
                return;
            case R.id.iv_news_foot:
                str = (localEntity != null ? localEntity.getNoticeFoot() : 0) != 0 ? "y" : "n";
                trackEvent("msg_cate_clk", "gc", str, "zj");
                Intent intent4 = new Intent(this, NewsSubpageActivity.class);
                intent4.putExtra("pageType", 4);
                startActivity(intent4);
                return;
            case R.id.iv_news_system:
                str = (localEntity != null ? localEntity.getNoticeSystem() : 0) != 0 ? "y" : "n";
                trackEvent("msg_cate_clk", "gc", str, "xt");
                Intent intent5 = new Intent(this, NewsSubpageActivity.class);
                intent5.putExtra("pageType", 1);
                startActivity(intent5);
                return;
            case R.id.ivAdImg:
                // Any exception while routing the ad link is caught and the click is dropped, so
                // the page stays open.
                try {
                    ProgressRecord value = this.adInfo;
                    if (value != null) {
                        trackEvent("msg_cate_clk", "gc", null, "gg");
                        // The ad's key is used as the link. If no router matches, nothing opens.
                        SchemeHandler router = Router.fromUrl(value.key);
                        if (router != null) {
                            router.open(this);
                        }
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs again on return from a subpage, so the labels follow the stored counts at that moment.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshBadges();
    }
}
