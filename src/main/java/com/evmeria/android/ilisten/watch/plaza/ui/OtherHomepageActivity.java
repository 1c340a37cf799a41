/*
 * Shows another user's profile page for the user id carried in the launching intent, and lets the
 * viewer open the ranking, send interactions and view footprints from it. Loading goes through two
 * activity-scoped view models: writing the user id into several trigger LiveData objects starts
 * the fetches, and observers registered in initData copy each result into views looked up through
 * findCachedView. The displayed shell count is shared state: the resource-count observer sets it,
 * and EventBus BkChangedEvent deliveries add to it. Clicks go through onClick, which records
 * analytics via trackEvent and starts the login flow when the session is not logged in.
 */
package com.evmeria.android.ilisten.watch.plaza.ui;

import app.daddy.support.Pair2;
import kotlin.Lazy;
import kotlin.Unit;
import app.support.ViewHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.adventure.ui.GameScoreRankTabActivity;
import com.evmeria.android.ilisten.watch.contact.ContactAnwGiftBkActivity;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;
import com.evmeria.android.ilisten.watch.widget.QCircleImageView;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import app.plaza.GifDialogFragment;
import app.plaza.AdDialogTask;
import app.plaza.HomepageObserver;

import app.plaza.adapter.OtherHomepageCateAdapter;

import app.plaza.model.AudioItem;

import app.story.ChapterMedia;
import app.story.ChapterPage;
import app.story.model.AudioDetail;

import app.model5.UserProfile;

import player.PlayerManager;

import app.task2.UserSession;

import app.contact.viewmodel.ContactDetailViewModel;

import api.model.AdventureRankResponse;

import plaza.viewmodel.OtherHomepageViewModel;

import imageloader.ImageRequest;

import analytics.Analytics;

import analytics.EventBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.BkChangedEvent;

import tracking.EventSender;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.mine.CallbackObserver;

import util.LoginManager;
import util.ToastUtils;

import helper.ClickGuard;

import app.core2.AppHelper;

import kotlin.text.StringsKt;

import resource.Resource;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;

import app.permission2.FlowStep;
import app.permission2.FunctionGateStep;
import app.permission2.HealthGuardStep;
import app.permission2.NetworkPermissionValidator;
import app.permission2.PassThroughStep;
import app.permission2.StepChain;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import resource.ResultCodes;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 他人主页，用于查看他人信息，发起互动，送礼物
 */
public final class OtherHomepageActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Created on first getValue through getProfileViewModel. It drives the user info, resource
   * count, collected story and history loads.
   */
  public final Lazy profileViewModel$delegate;
  
  /**
   * Despite its name, this holds the ContactDetailViewModel. It is used only for interactions:
   * loadInteract in onClick and interactLiveData observed in initData.
   */
  public final Lazy plazaViewModel$delegate;
  
  /**
   * Stays -1 when the intent has no "userId" extra. That value is still pushed to every trigger.
   */
  public int userId = -1;
  
  /**
   * Never null, because a missing "refer" extra becomes "". It is passed as the refer field of
   * every profile_clk event sent from onClick.
   */
  public String refer = "";
  
  /**
   * Adapter for likeRecyclerView. It is built lazily with a LikeItemClickHandler bound to this
   * activity.
   */
  public final Lazy likeAdapter$delegate;
  
  /**
   * Adapter for historyRecyclerView. Its items are replaced by the liveHistoryStoryListData
   * observer.
   */
  public final Lazy historyAdapter$delegate;
  
  /**
   * The shell count shown in tv_shell. The resource-count result overwrites it, while
   * onBkChangedEvent adjusts it by a delta. An event that arrives before the load finishes is
   * therefore lost when the load result is written.
   */
  public int shellCount;
  
  /**
   * Maps view id to the View found for it, so repeated lookups skip findViewById.
   */
  public final LinkedHashMap viewCache = new LinkedHashMap<>();
  
  public static final int DEFAULT_INDEX = 0;
  /** The same start value under the name the homepage router reads. */
  public static final int initialIndex = 0;
  
  /**
   * Only registers four lazy initializers. No view model or adapter exists until its delegate is
   * first read, which happens in initView, initData or onResume.
   */
  public OtherHomepageActivity() {
    final class ProfileViewModelInitializer implements Function0 {
      @Override
      public final Object invoke() {
        // Scoped to this activity through ViewModelProvider, so the same instance is returned for
        // the whole life of the activity.
        ViewModel viewModel = new ViewModelProvider(OtherHomepageActivity.this).get(OtherHomepageViewModel.class);
        return (OtherHomepageViewModel)viewModel;
      }
    }
    final ProfileViewModelInitializer profileViewModelProvider = new ProfileViewModelInitializer();
    this.profileViewModel$delegate = kotlin.LazyKt.lazy(profileViewModelProvider);
    final class ContactViewModelInitializer implements Function0 {
      @Override
      public final Object invoke() {
        ViewModel viewModel = new ViewModelProvider(OtherHomepageActivity.this).get(ContactDetailViewModel.class);
        return (ContactDetailViewModel)viewModel;
      }
    }
    final ContactViewModelInitializer plazaViewModelProvider = new ContactViewModelInitializer();
    this.plazaViewModel$delegate = kotlin.LazyKt.lazy(plazaViewModelProvider);
    final class LikeAdapterInitializer implements Function0 {
      @Override
      public final Object invoke() {
        OtherHomepageActivity activity = OtherHomepageActivity.this;
        LikeItemClickHandler clickHandler = new LikeItemClickHandler(activity);
        return new OtherHomepageCateAdapter(activity, clickHandler);
      }
    }
    final LikeAdapterInitializer likeAdapterProvider = new LikeAdapterInitializer();
    this.likeAdapter$delegate = kotlin.LazyKt.lazy(likeAdapterProvider);
    final class HistoryAdapterInitializer implements Function0 {
      @Override
      public final Object invoke() {
        OtherHomepageActivity activity = OtherHomepageActivity.this;
        HistoryItemClickHandler clickHandler = new HistoryItemClickHandler(activity);
        return new OtherHomepageCateAdapter(activity, clickHandler);
      }
    }
    final HistoryAdapterInitializer historyAdapterProvider = new HistoryAdapterInitializer();
    this.historyAdapter$delegate = kotlin.LazyKt.lazy(historyAdapterProvider);
  }
  
  /**
   * Each call reads the lazy delegate, so the first call creates the view model and later calls
   * return that same instance.
   */
  public final OtherHomepageViewModel getProfileViewModel() {
    return (OtherHomepageViewModel)this.profileViewModel$delegate.getValue();
  }
  
  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Reloads the page for a new user when the activity is reused. A null intent or a missing
    // extra gives -1.
    this.userId = (intent != null) ? intent.getIntExtra("userId", -1) : -1;
    String str = null;
    if (intent != null)
      str = intent.getStringExtra("refer"); 
    if (str == null)
      str = ""; 
    this.refer = str;
    // Logs a "profile" view again for the new visit, with no click or interaction type.
    trackEvent("profile", str, null, null);
    ((RefreshView)findCachedView(R.id.mRefreshView)).setState(RefreshView.RefreshState.ing);
    // Same four-step reload as in initData and onRetry: show the loading state, then push the id
    // into the user info and resource triggers, load collected stories and push the history
    // trigger.
    getProfileViewModel().userInfoTrigger.setValue(Integer.valueOf(this.userId));
    getProfileViewModel().resourceNumTrigger.setValue(Integer.valueOf(this.userId));
    getProfileViewModel().loadCollectStoryList(this.userId);
    getProfileViewModel().historyTrigger.setValue(Integer.valueOf(this.userId));
  }
  
  /**
   * Asks both adapters to refresh each time the page returns to the foreground, for example after
   * playback or another page changes what they show.
   */
  @Override
  public final void onResume() {
    super.onResume();
    ((OtherHomepageCateAdapter)this.likeAdapter$delegate.getValue()).refresh();
    ((OtherHomepageCateAdapter)this.historyAdapter$delegate.getValue()).refresh();
  }
  
  @Override
  public final void initLayout() {
    setContentView(R.layout.activity_other_main_page);
  }
  
  @Override
  public final void initData(Bundle savedInstanceState) {
    // Read before the observers are attached, because the trigger calls at the end of this method
    // use it.
    this.userId = getIntent().getIntExtra("userId", -1);
    Intent intent = getIntent();
    String str = null;
    if (intent != null)
      str = intent.getStringExtra("refer"); 
    if (str == null)
      str = ""; 
    this.refer = str;
    trackEvent("profile", str, null, null);
    // Registers the observers first and fires the triggers last, so every result has an observer
    // waiting for it.
    LiveData liveData = getProfileViewModel().liveResourceNumData;
    final class ResourceNumCallback implements Function1 {
      @Override
      public final Object invoke(Object o) {
        Resource resource = (Resource)o;
        ResultCodes status = resource.status;
        // Only the first ResultCodes constant updates the views. Every other status is ignored
        // here.
        if (status.ordinal() == 0) {
          AdventureRankResponse data = (AdventureRankResponse)resource.data;
          Integer bk;
          int intValue;
          // A missing response or a null bk count shows 0. For example, a bk of 12 sets shellCount
          // to 12 and the text to "12".
          if (data != null && (bk = data.bk) != null) {
            intValue = bk;
          } else {
            intValue = 0;
          } 
          OtherHomepageActivity activity = OtherHomepageActivity.this;
          activity.shellCount = intValue;
          ((AppCompatTextView)activity.findCachedView(R.id.tv_shell)).setText(String.valueOf(activity.shellCount));
          TextView rankingView = (AppCompatTextView)activity.findCachedView(R.id.tv_ranking);
          String adventureRankNo;
          // A missing rank number shows an empty ranking text instead of null.
          if (data == null || (adventureRankNo = data.adventure_rank_no) == null)
            adventureRankNo = ""; 
          rankingView.setText(adventureRankNo);
        } 
        return Unit.INSTANCE;
      }
    }
    ResourceNumCallback resourceNumCallback = new ResourceNumCallback();
    liveData.observe(this, new CallbackObserver(resourceNumCallback, 14));
    LiveData liveData1 = getProfileViewModel().liveUserInfoData;
    final class UserInfoCallback implements Function1 {
      @Override
      public final Object invoke(Object o) {
        Resource resource = (Resource)o;
        ResultCodes status = resource.status;
        OtherHomepageActivity activity = OtherHomepageActivity.this;
        // Three outcomes: the first status fills the page; otherwise code 404 shows the empty
        // state; any other failure shows the error state plus a toast of the message.
        if (status.ordinal() == 0) {
          ((RefreshView)activity.findCachedView(R.id.mRefreshView)).setState(RefreshView.RefreshState.done);
          UserProfile profile = (UserProfile)resource.data;
          if (profile != null) {
            AppCompatImageView vipView;
            int vipIcon;
            if (profile.isVip()) {
              vipView = (AppCompatImageView)activity.findCachedView(R.id.iv_vip);
              vipIcon = R.drawable.icon_vip_tag;
            } else {
              vipView = (AppCompatImageView)activity.findCachedView(R.id.iv_vip);
              vipIcon = R.drawable.icon_not_vip_tag;
            } 
            vipView.setImageResource(vipIcon);
            String avatar = profile.avatar;
            String empty = "";
            // A "-s300" suffix is always appended, so a null avatar requests just "-s300" and
            // falls back to the placeholder. For example, "a.png" becomes "a.png-s300".
            String avatarUrl = (avatar == null ? "" : avatar).concat("-s300");
            ImageRequest.ImageRequestBuilder headRequest = new ImageRequest.ImageRequestBuilder(avatarUrl);
            headRequest.placeholder = R.drawable.icon_default_head_round;
            headRequest.circleCrop();
            headRequest.into((QCircleImageView)activity.findCachedView(R.id.iv_head));
            String headwear = profile.headwear;
            String headwearUrl = (headwear == null ? "" : headwear).concat("-s300");
            ImageRequest.ImageRequestBuilder headwearRequest = new ImageRequest.ImageRequestBuilder(headwearUrl);
            headwearRequest.placeholder = R.drawable.icon_headwear_def;
            headwearRequest.into((AppCompatImageView)activity.findCachedView(R.id.iv_headwear));
            TextView nameView = (AppCompatTextView)activity.findCachedView(R.id.tv_user_name);
            String nickname = profile.nickname;
            nameView.setText(nickname == null ? "" : nickname);
            String stateText = profile.playStateName;
            // The labeled block is left early only when both the state name and the state icon are
            // empty. In that case a fixed text is shown and the icon is hidden. If either one is
            // present, both are applied, with null replaced by "".
            userState: {
              if (stateText == null || stateText.length() == 0) {
                String stateIcon = profile.playStateIcon;
                if (stateIcon == null || stateIcon.length() == 0) {
                  ((AppCompatTextView)activity.findCachedView(R.id.tv_user_state))
                      .setText("\u72b6\u6001\u672a\u8bbe\u7f6e");
                  AppCompatImageView stateIconView = (AppCompatImageView)activity.findCachedView(R.id.iv_user_state);
                  ViewHelper.hideView(stateIconView);
                  break userState;
                } 
              } 
              TextView stateTextView = (AppCompatTextView)activity.findCachedView(R.id.tv_user_state);
              String text = profile.playStateName;
              stateTextView.setText(text == null ? "" : text);
              String icon = profile.playStateIcon;
              String iconUrl = icon != null ? icon : empty;
              ImageRequest.ImageRequestBuilder stateRequest = new ImageRequest.ImageRequestBuilder(iconUrl);
              stateRequest.placeholder = R.drawable.icon_default_head_round;
              stateRequest.into((AppCompatImageView)activity.findCachedView(R.id.iv_user_state));
            } 
            int sex = profile.gender;
            // Gender 0 hides the icon, 1 shows the boy icon, and any other value shows the girl
            // icon.
            if (sex != 0) {
              AppCompatImageView sexView;
              int sexIcon;
              if (sex != 1) {
                sexView = (AppCompatImageView)activity.findCachedView(R.id.iv_sex);
                sexIcon = R.drawable.ic_sex_girl;
              } else {
                sexView = (AppCompatImageView)activity.findCachedView(R.id.iv_sex);
                sexIcon = R.drawable.ic_sex_boy;
              } 
              sexView.setImageResource(sexIcon);
            } else {
              AppCompatImageView sexView = (AppCompatImageView)activity.findCachedView(R.id.iv_sex);
              ViewHelper.hideView(sexView);
            } 
            int clStarSign = R.id.cl_star_sign;
            ConstraintLayout starSignLayout = (ConstraintLayout)activity.findCachedView(clStarSign);
            // Hidden first, so the star sign stays hidden unless the birthday splits into exactly
            // three parts.
            ViewHelper.hideView(starSignLayout);
            String birthday = profile.birthday;
            if (birthday != null) {
              // birthday is "year-month-day"
              List parts = StringsKt.split(birthday, new String[] { "-" }, false, 0);
              // Example: "2000-03-21" splits into "2000", "03", "21". Month 3 and day 21 are
              // passed to ClickGuard.starSign. The text (first) and the drawable id (second) of
              // the returned pair are then shown. Parts that are not digits make parseInt throw.
              if (!parts.isEmpty() && parts.size() == 3) {
                View starSignView = (ConstraintLayout)activity.findCachedView(clStarSign);
                starSignView.setVisibility(0);
                Pair2 starSign = ClickGuard.starSign(Integer.parseInt((String)parts.get(1)),
                    Integer.parseInt((String)parts.get(2)));
                ((AppCompatImageView)activity.findCachedView(R.id.iv_star_sign))
                    .setImageResource(((Number)starSign.second).intValue());
                ((TextView)activity.findCachedView(R.id.tv_star_sign)).setText((CharSequence)starSign.first);
              } 
            } 
            ((NestedScrollView)activity.findCachedView(R.id.mOtherPageScrollView)).setScrollY(0);
          } 
        } else if (resource.code == 404) {
          // A 404 code leaves the page in the empty state with a fixed message, and no toast is
          // shown.
          int mRefreshView = R.id.mRefreshView;
          ((RefreshView)activity.findCachedView(mRefreshView)).setState(RefreshView.RefreshState.empty);
          ((RefreshView)activity.findCachedView(mRefreshView))
              .setEmptyText("\u76ee\u6807\u7528\u6237\u4e0d\u5b58\u5728");
        } else {
          ((RefreshView)activity.findCachedView(R.id.mRefreshView)).setState(RefreshView.RefreshState.error);
          ToastUtils.show(resource.message);
        } 
        return Unit.INSTANCE;
      }
    }
    UserInfoCallback userInfoCallback = new UserInfoCallback();
    liveData1.observe(this, new CallbackObserver(userInfoCallback, 15));
    // The same view model's collected and history lists get separate HomepageObserver instances,
    // told apart by their second argument.
    getProfileViewModel().collectStoryList.observe(this, new HomepageObserver(this, 0));
    getProfileViewModel().historyStoryList.observe(this, new HomepageObserver(this, 1));
    LiveData liveData2 = getProfileViewModel().liveHistoryStoryListData;
    final class HistoryListCallback implements Function1 {
      @Override
      public final Object invoke(Object o) {
        Resource resource = (Resource)o;
        // A successful history result replaces every item in the history adapter. A failure leaves
        // the current items and shows a toast.
        if (resource.isSuccess()) {
          ((OtherHomepageCateAdapter)OtherHomepageActivity.this.historyAdapter$delegate.getValue()).setItems((List)resource.data);
        } else {
          ToastUtils.show(resource.message);
        } 
        return Unit.INSTANCE;
      }
    }
    HistoryListCallback historyListCallback = new HistoryListCallback();
    liveData2.observe(this, new CallbackObserver(historyListCallback, 16));
    ((ContactDetailViewModel)this.plazaViewModel$delegate.getValue()).interactLiveData.observe(this, new HomepageObserver(this, 2));
    ((RefreshView)findCachedView(R.id.mRefreshView)).setState(RefreshView.RefreshState.ing);
    getProfileViewModel().userInfoTrigger.setValue(Integer.valueOf(this.userId));
    getProfileViewModel().resourceNumTrigger.setValue(Integer.valueOf(this.userId));
    getProfileViewModel().loadCollectStoryList(this.userId);
    getProfileViewModel().historyTrigger.setValue(Integer.valueOf(this.userId));
  }
  
  @Override
  public final void initView() {
    // Shows the round default head before any profile arrives. The profile observer later replaces
    // it with the avatar.
    ImageRequest.ImageRequestBuilder headRequest = new ImageRequest.ImageRequestBuilder(R.drawable.icon_default_head_round);
    headRequest.circleCrop();
    headRequest.into((QCircleImageView)findCachedView(R.id.iv_head));
    View constraintLayout = (ConstraintLayout)findCachedView(R.id.cl_action);
    // The action row is made visible here, and its three icons plus the ranking text all route
    // their clicks to onClick.
    constraintLayout.setVisibility(View.VISIBLE);
    ((AppCompatTextView)findCachedView(R.id.tv_ranking)).setOnClickListener(this);
    ((AppCompatImageView)findCachedView(R.id.iv_news_bully)).setOnClickListener(this);
    ((AppCompatImageView)findCachedView(R.id.iv_news_comfort)).setOnClickListener(this);
    ((AppCompatImageView)findCachedView(R.id.iv_news_foot)).setOnClickListener(this);
    ((RecyclerView)findCachedView(R.id.likeRecyclerView)).setLayoutManager(new GridLayoutManager(this, 2));
    ((RecyclerView)findCachedView(R.id.likeRecyclerView)).setAdapter((OtherHomepageCateAdapter)this.likeAdapter$delegate.getValue());
    ((RecyclerView)findCachedView(R.id.historyRecyclerView)).setLayoutManager(new GridLayoutManager(this, 2));
    ((RecyclerView)findCachedView(R.id.historyRecyclerView)).setAdapter((OtherHomepageCateAdapter)this.historyAdapter$delegate.getValue());
    ((RefreshView)findCachedView(R.id.mRefreshView)).setOnRetryListener(new RefreshView.OnRetryListener() {
          // Repeats the full load so a failed page can recover. The user id is read at retry time,
          // so it uses the latest value set by onNewIntent.
          @Override
          public final void onRetry() {
            ((RefreshView)OtherHomepageActivity.this.findCachedView(R.id.mRefreshView)).setState(RefreshView.RefreshState.ing);
            OtherHomepageActivity.this.getProfileViewModel().userInfoTrigger.setValue(Integer.valueOf(OtherHomepageActivity.this.userId));
            OtherHomepageActivity.this.getProfileViewModel().resourceNumTrigger.setValue(Integer.valueOf(OtherHomepageActivity.this.userId));
            OtherHomepageActivity.this.getProfileViewModel().loadCollectStoryList(OtherHomepageActivity.this.userId);
            OtherHomepageActivity.this.getProfileViewModel().historyTrigger.setValue(Integer.valueOf(OtherHomepageActivity.this.userId));
          }
        });
  }
  
  /**
   * Sends the same fields through two trackers, EventBuilder and EventSender. refer is always
   * added. inter_type and clk are added only when non-null and non-empty.
   */
  public final void trackEvent(String eid, String refer, String clk, String interType) {
    EventBuilder eb = new EventBuilder(this, eid, "1");
    eb.putString("refer", refer);
    String str = interType;
    boolean bool = true;
    if (str == null || str.length() == 0) {
      bool = true;
    } else {
      bool = false;
    } 
    if (!bool)
      eb.putString("inter_type", interType); 
    String str1 = clk;
    bool = (str1 == null || str1.length() == 0) ? true : false;
    if (!bool)
      eb.putString("clk", clk); 
    eb.send(false);
    EventSender ef = new EventSender(this, eid);
    ef.putString("refer", refer);
    String str2 = interType;
    bool = (str2 == null || str2.length() == 0) ? true : false;
    if (!bool)
      ef.putString("inter_type", interType); 
    String str3 = clk;
    bool = (str3 == null || str3.length() == 0) ? true : false;
    if (!bool)
      ef.putString("clk", clk); 
    ef.send();
  }
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only the footprint page started with request code 2 that returned RESULT_OK (-1).
    // Other results are passed to super and ignored here.
    if (requestCode == 2 && resultCode == -1) {
      Bundle extras = null;
      if (data != null)
        extras = data.getExtras(); 
      String gifUrl;
      if (extras == null || (gifUrl = extras.getString("gifUrl")) == null)
        gifUrl = ""; 
      long gifTime = 0L;
      if (extras != null)
        gifTime = extras.getLong("gifTime"); 
      // The dialog is shown only when both a non-empty gifUrl and a positive gifTime came back.
      // For example, gifTime 0 shows nothing.
      if (gifUrl.length() != 0 && gifTime > 0L) {
        GifDialogFragment dialog = new GifDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gifUrl", gifUrl);
        bundle.putLong("gifTime", gifTime);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
      } 
    } 
  }
  
  @Override
  public void onClick(View v) {
    // Every click is ignored while LoginManager reports no login. The interaction branches below
    // also check UserSession separately.
    if (!LoginManager.getInstance().isLoggedIn())
      return; 
    CoroutineScope scope;
    LoginQrLaunch loginLaunch;
    switch (v.getId()) {
      case R.id.tv_ranking: {
        // The ranking branch opens the ranking with refer "profile" and never checks UserSession.
        AppHelper.initCrash();
        Intent intent = new Intent(this, GameScoreRankTabActivity.class);
        intent.putExtra("refer", "profile");
        startActivity(intent);
        trackEvent("profile_clk", refer, "dmx_rank", null);
        return;
      }
      case R.id.iv_news_bully: {
        // The interaction event is sent before the session check, so it is logged even when the
        // login flow opens instead.
        trackEvent("profile_clk", refer, "interaction", "qq");
        if (!UserSession.isLoggedIn()) {
          // A not-logged-in session builds a login QrInfo and breaks out of the switch. The launch
          // after the switch then runs the login flow on the main dispatcher.
          QrInfo qrInfo = new QrInfo();
          qrInfo.title = "login";
          qrInfo.status = 0;
          qrInfo.url = null;
          qrInfo.subtitle = null;
          qrInfo.content = null;
          qrInfo.extra = null;
          qrInfo.source = null;
          qrInfo.target = null;
          qrInfo.params = null;
          scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
          loginLaunch = new LoginQrLaunch(this, qrInfo, null);
          break;
        } 
        AppHelper.initCrash();
        EventBuilder eventBuilder = new EventBuilder(null, "play_friend", "1");
        eventBuilder.putString("refer", "");
        eventBuilder.putString("friendlist_refer", Analytics.friendListRefer);
        eventBuilder.send(false);
        ((ContactDetailViewModel)this.plazaViewModel$delegate.getValue()).loadInteract(this.userId, 1, "", null);
        return;
      }
      case R.id.iv_news_comfort: {
        trackEvent("profile_clk", refer, "interaction", "bb");
        if (!UserSession.isLoggedIn()) {
          QrInfo qrInfo = new QrInfo();
          qrInfo.title = "login";
          qrInfo.status = 0;
          qrInfo.url = null;
          qrInfo.subtitle = null;
          qrInfo.content = null;
          qrInfo.extra = null;
          qrInfo.source = null;
          qrInfo.target = null;
          qrInfo.params = null;
          scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
          loginLaunch = new LoginQrLaunch(this, qrInfo, null);
          break;
        } 
        Intent intent = new Intent(this, ContactAnwGiftBkActivity.class);
        // The contact page receives this profile's user id under "key_contact_id".
        intent.putExtra("key_contact_id", this.userId);
        EventBuilder eventBuilder = new EventBuilder(null, "comfort_friend", "1");
        eventBuilder.putString("refer", "");
        eventBuilder.putString("friendlist_refer", Analytics.friendListRefer);
        eventBuilder.send(false);
        startActivity(intent);
        return;
      }
      case R.id.iv_news_foot: {
        trackEvent("profile_clk", refer, "interaction", "zj");
        if (!UserSession.isLoggedIn()) {
          QrInfo qrInfo = new QrInfo();
          qrInfo.title = "login";
          qrInfo.status = 0;
          qrInfo.url = null;
          qrInfo.subtitle = null;
          qrInfo.content = null;
          qrInfo.extra = null;
          qrInfo.source = null;
          qrInfo.target = null;
          qrInfo.params = null;
          scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
          loginLaunch = new LoginQrLaunch(this, qrInfo, null);
          break;
        } 
        int id = this.userId;
        Intent intent = new Intent(this, FootprintListActivity.class);
        intent.putExtra("userId", id);
        // Request code 2 ties this launch to the GIF handling in onActivityResult.
        startActivityForResult(intent, 2);
        return;
      }
      // Clicks on views not listed above do nothing.
      default:
        return;
    } 
    // not logged in: open the login flow
    BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loginLaunch);
  }
  
  /**
   * If the tapped audio is already playing, the player page opens. Otherwise every item in the
   * list is converted into a ChapterPage before playback is handed to the step chain.
   */
  public static final void openAudioList(OtherHomepageActivity activity, AudioItem audio, List list) {
    if (PlayerManager.isPlayingStory(String.valueOf(audio.audioId))) {
      activity.startActivity(new Intent(activity, PlayingActivity.class));
    } else {
      ArrayList<ChapterPage> storyList = new ArrayList<>();
      for (AudioItem item : (List<AudioItem>)list) {
        ArrayList chapters = new ArrayList<>();
        Iterable chapterList = item.chapters;
        // A null chapter list gives a ChapterPage with no chapters rather than skipping the item.
        if (chapterList != null) {
          for (AudioDetail.Chapter chapter : (Iterable<AudioDetail.Chapter>)chapterList) {
            String chapterName;
            ChapterMedia chapterMedia = new ChapterMedia(String.valueOf(chapter.audio_id), String.valueOf(chapter.chapter_id),
                (chapterName = chapter.chapter_name) == null ? "" : chapterName, chapter.play_url);
            String audioIcon = item.audioIcon;
            if (audioIcon == null)
              audioIcon = ""; 
            chapterMedia.coverUrl = audioIcon;
            chapterMedia.isDownloaded = chapter.is_free;
            chapterMedia.progressSeconds = chapter.filesize;
            chapterMedia.eId = chapter.id;
            // The cast makes the multiply run in long. A totaltime of 125 stores 125 in
            // durationSeconds and 125000 in duration.
            chapterMedia.duration = (long)(chapterMedia.durationSeconds = chapter.totaltime) * 1000;
            chapters.add(chapterMedia);
          } 
        } 
        AudioDetail.Goods goods = item.goods;
        // 0 when there are no goods or the price is not above 0. Otherwise 1 if VIP listens free,
        // else 2. For example, price 300 with vipIsFree false gives 2.
        int freeType = goods != null && goods.goods_price > 0 ? item.vipIsFree ? 1 : 2 : 0;
        String audioIconOriginal;
        AudioDetail.Goods pageGoods;
        ChapterPage chapterPage = new ChapterPage(String.valueOf(item.audioId), String.valueOf(item.audioName),
            (audioIconOriginal = item.audioIconOriginal) == null ? "" : audioIconOriginal, freeType, chapters,
            (pageGoods = item.goods) != null ? pageGoods.goods_id : 0, pageGoods != null ? pageGoods.goods_name : null,
            pageGoods != null ? pageGoods.goods_price : 0, item.vipIsFree, 6656);
        storyList.add(chapterPage);
      } 
      // The steps run in the order added, starting from index 0, and AdDialogTask receives the
      // full story list plus the tapped audio. Nothing happens if the audio is not in the list.
      if (list.indexOf(audio) != -1 && list.indexOf(audio) < storyList.size()) {
        StepChain perm = new StepChain();
        NetworkPermissionValidator networkStep = new NetworkPermissionValidator();
        ArrayList<FlowStep> steps = perm.steps;
        steps.add(networkStep);
        steps.add(new HealthGuardStep());
        steps.add(new FunctionGateStep(2, Analytics.functionRefer));
        steps.add(new PassThroughStep());
        perm.runFrom(0, new AdDialogTask(activity, storyList, audio));
      } 
    } 
  }
  
  /**
   * Only non-null results are cached, so a view missing on one call is looked up again on the
   * next.
   */
  public final View findCachedView(int id) {
    LinkedHashMap viewCache = this.viewCache;
    View view = (View)viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      if (view != null)
        viewCache.put(id, view); 
    } 
    return view;
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onBkChangedEvent(BkChangedEvent event) {
    // Adds the event's delta to the current count. For example, 10 with a delta of -3 shows "7".
    shellCount += event.delta;
    ((AppCompatTextView)findCachedView(R.id.tv_shell)).setText(String.valueOf(shellCount));
  }
  
  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Pairs with the unregister in onDestroy, so BkChangedEvent reaches this activity only between
    // the two calls.
    EventBus.getDefault().register(this);
  }
  
  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Unregisters first so no shell update reaches views that are being torn down. Then both lists
    // drop their child views.
    EventBus.getDefault().unregister(this);
    ((RecyclerView)findCachedView(R.id.likeRecyclerView)).removeAllViews();
    ((RecyclerView)findCachedView(R.id.likeRecyclerView)).removeAllViewsInLayout();
    ((RecyclerView)findCachedView(R.id.historyRecyclerView)).removeAllViews();
    ((RecyclerView)findCachedView(R.id.historyRecyclerView)).removeAllViewsInLayout();
  }
  
  public static final class Launcher {
    /**
     * Writes the "userId" and "refer" extras that initData and onNewIntent read back.
     */
    public static void start(Context context, int userId, String refer) {
      Intent intent = new Intent(context, OtherHomepageActivity.class);
      intent.putExtra("userId", userId);
      intent.putExtra("refer", refer);
      context.startActivity(intent);
    }
  }
}
