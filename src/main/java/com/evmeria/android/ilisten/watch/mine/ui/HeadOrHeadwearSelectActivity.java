/*
 * Previews one avatar or headwear item, passed as the itemVO extra, on top of the user's current
 * look, and reports the outcome of applying it. initData reads itemVO and pageType, where 1 treats
 * the item as an avatar and 2 as a headwear. It sends an enter event, puts the item's image in its
 * slot and the user's current image in the other slot, and sets the VIP tag and the rule text. It
 * then observes the view model's member-info result: success finishes with RESULT_OK, code 1 opens
 * ShellLittleMenuActivity, code 2 opens a VIP dialog, and any other code shows the message as a
 * toast. The lazily created view model is shared with the confirm button's handler through
 * getViewModel.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.a_2;

import analytics.EventBuilder;
import androidx.core.content.ContextCompat;
import app.danmaku3.DanmakuColorList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.nav.ResourceIds;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import adventure.level.ClickDispatcher;
import loading.ClickGuard;
import app.plaza.model.UserState;
import account.qrcode.QrObserver;
import player.PlayerManager;
import resource.Resource;
import app.support.ViewHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import app.task2.UserSession;
import app.story.ChapterMedia;
import util.ToastUtils;
import tracking.EventSender;
import ui.ViewInflater;
import app.model5.UserProfile;
import app.history.EditUserInfoViewModel;
import app.danmaku.DmkVipFragment;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * @描述: 头像或者头饰编辑详情页
 */
public final class HeadOrHeadwearSelectActivity extends BaseActivity {
   /**
    * The item being previewed. When the extra is absent it stays null, the whole preview block
    * below is skipped, and only the result observer is set up.
    */
   public UserState itemVO;
   public UserProfile userInfo;
   /**
    * 1 for an avatar item, 2 for a headwear item, or null when the extra is missing. Any other
    * value is kept but matches none of the switches below.
    */
   public Integer pageType;
   /**
    * Resolves EditUserInfoViewModel from this activity's ViewModelProvider on the first getValue.
    * Kotlin lazy keeps that instance, so initData and getViewModel work on the same one.
    */
   public final Lazy viewModel$delegate = LazyKt.lazy(new Function0() {
      @Override
      public final Object invoke() {
         ViewModel vm = new ViewModelProvider(HeadOrHeadwearSelectActivity.this).get(EditUserInfoViewModel.class);
         return (EditUserInfoViewModel) vm;
      }
   });

   public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Only found views are cached, and callers cast the result without a null check, so a missing
    * ID fails at the call site.
    */
   public final View findViewCached(int viewId) {
      LinkedHashMap<Integer, View> cache = this.viewCache;
      View view = cache.get(viewId);
      if (view == null) {
         view = findViewById(viewId);
         if (view != null) {
            cache.put(viewId, view);
         } else {
            view = null;
         }
      }
      return view;
   }

   public static final int DEFAULT_VALUE = 0;

   public HeadOrHeadwearSelectActivity() {
      super();
   }

   @Override
   public final void initData(Bundle bundle) {
      Intent intent = this.getIntent();
      if(intent != null) {
         Serializable itemExtra = intent.getSerializableExtra("itemVO");
         if(itemExtra != null) {
            this.itemVO = ((UserState)itemExtra);
         }

         // getIntExtra returns -1 when the extra is absent, and that -1 is turned into null so
         // later checks see no page type.
         Integer pageTypeExtra = Integer.valueOf(intent.getIntExtra("pageType", -1));
         this.pageType = pageTypeExtra;
         if(pageTypeExtra != null && pageTypeExtra.intValue() == -1) {
            this.pageType = null;
         }
      }

      UserSession session = UserSession.INSTANCE;
      // A copy of the session profile is taken once here and is not read again later.
      this.userInfo = session.profile;
      UserState item = this.itemVO;
      if(item != null) {
         Integer needVip = item.needVip;
         // needVip 1 shows the VIP tag and 2 hides it. Null or other values leave the tag as the
         // layout declares it.
         if(needVip != null && needVip.intValue() == 1) {
            ImageView vipTag = (ImageView)this.findViewCached(ResourceIds.iv_vip_tag);
            vipTag.setVisibility(0);
         }
         else if(needVip != null && needVip.intValue() == 2) {
            ImageView vipTag = (ImageView)this.findViewCached(ResourceIds.iv_vip_tag);
            ViewHelper.hideView(vipTag);
         }

         Number type = this.pageType;
         if(type != null) {
            switch(type.intValue()) {
               case 1: {
                  // The builder returned here is then filled with the item ID (empty when the item
                  // has none) and obj_type, which is free only for needVip 2 and vip otherwise,
                  // including null. It also gets the user's VIP state as 1 or 0, and the story and
                  // chapter IDs of the current play item when there is one.
                  EventBuilder avatarEvent = a_2.c(null, "user_avatar", "1", "event_type", "enter");
                  Integer itemId = item.id;
                  avatarEvent.putString("obj_id", itemId == null ? "" : String.valueOf(itemId));
                  Integer itemNeedVip = item.needVip;
                  if(itemNeedVip != null && itemNeedVip.intValue() == 2) {
                     avatarEvent.putString("obj_type", "free");
                  }
                  else {
                     avatarEvent.putString("obj_type", "vip");
                  }

                  avatarEvent.putInt("user_is_vip", session.isVip() ? 1 : 0);
                  PlayerManager player = PlayerManager.instance;
                  ChapterMedia playItem = PlayerManager.getCurrentPlayItem();
                  if(playItem != null) {
                     avatarEvent.putString("audio_id", playItem.storyId);
                     avatarEvent.putString("chapter_id", playItem.chapterId);
                  }

                  avatarEvent.send(false);
                  StringBuilder headBuilder = new StringBuilder();
                  String icon = item.icon;
                  // On the avatar page, the item's icon goes into the round head slot and the
                  // headwear slot keeps the user's current headwear. Both URLs pass through
                  // buildScaledUrl with factor 0.5, and null sources become empty strings.
                  String headUrl = ViewInflater.buildScaledUrl(headBuilder, icon == null ? "" : icon, 0.5f);
                  ImageLoader imageLoader = ImageLoader.INSTANCE;
                  ImageRequest.ImageRequestBuilder headRequest = new ImageRequest.ImageRequestBuilder(headUrl);
                  // The placeholder shows until the image loads; circleCrop is applied only to the
                  // head image.
                  headRequest.placeholder = R.drawable.icon_default_head_round;
                  headRequest.circleCrop();
                  headRequest.into(((ImageView)this.findViewCached(ResourceIds.iv_head)));
                  StringBuilder headwearBuilder = new StringBuilder();
                  UserProfile profile = this.userInfo;
                  String headwear = null;
                  if(profile != null) {
                     headwear = profile.headwear;
                  }

                  String headwearUrl = ViewInflater.buildScaledUrl(headwearBuilder, headwear == null ? "" : headwear, 0.5f);
                  ImageRequest.ImageRequestBuilder headwearRequest = new ImageRequest.ImageRequestBuilder(headwearUrl);
                  headwearRequest.placeholder = R.drawable.icon_headwear_def;
                  headwearRequest.into(((AppCompatImageView)this.findViewCached(ResourceIds.iv_headwear)));
                  break;
               }
               case 2: {
                  // Same enter event as the avatar branch, under the user_headdress name.
                  EventBuilder headdressEvent = a_2.c(null, "user_headdress", "1", "event_type", "enter");
                  Integer itemId = item.id;
                  headdressEvent.putString("obj_id", itemId == null ? "" : String.valueOf(itemId));
                  Integer itemNeedVip = item.needVip;
                  if(itemNeedVip != null && itemNeedVip.intValue() == 2) {
                     headdressEvent.putString("obj_type", "free");
                  }
                  else {
                     headdressEvent.putString("obj_type", "vip");
                  }

                  headdressEvent.putInt("user_is_vip", session.isVip() ? 1 : 0);
                  PlayerManager player = PlayerManager.instance;
                  ChapterMedia playItem = PlayerManager.getCurrentPlayItem();
                  if(playItem != null) {
                     headdressEvent.putString("audio_id", playItem.storyId);
                     headdressEvent.putString("chapter_id", playItem.chapterId);
                  }

                  headdressEvent.send(false);
                  StringBuilder headBuilder = new StringBuilder();
                  UserProfile profile = this.userInfo;
                  String avatar;
                  if(profile != null) {
                     avatar = profile.avatar;
                  }
                  else {
                     avatar = null;
                  }

                  // The roles swap on the headwear page: the user's current avatar fills the head
                  // slot and the item's icon fills the headwear slot.
                  String headUrl = ViewInflater.buildScaledUrl(headBuilder, avatar == null ? "" : avatar, 0.5f);
                  ImageLoader imageLoader = ImageLoader.INSTANCE;
                  ImageRequest.ImageRequestBuilder headRequest = new ImageRequest.ImageRequestBuilder(headUrl);
                  headRequest.placeholder = R.drawable.icon_default_head_round;
                  headRequest.circleCrop();
                  headRequest.into(((ImageView)this.findViewCached(ResourceIds.iv_head)));
                  StringBuilder headwearBuilder = new StringBuilder();
                  String icon = item.icon;
                  String headwearUrl = ViewInflater.buildScaledUrl(headwearBuilder, icon == null ? "" : icon, 0.5f);
                  ImageRequest.ImageRequestBuilder headwearRequest = new ImageRequest.ImageRequestBuilder(headwearUrl);
                  headwearRequest.placeholder = R.drawable.icon_headwear_def;
                  headwearRequest.into(((AppCompatImageView)this.findViewCached(ResourceIds.iv_headwear)));
                  break;
               }
            }
         }

         String useRuleDetail = item.useRuleDetail;
         int viewVisibility;
         // viewVisibility is 0 only for a non-empty useRuleDetail, which then shows the title;
         // otherwise the title is hidden.
         if(useRuleDetail != null && useRuleDetail.length() != 0) {
            viewVisibility = 0;
         }
         else {
            viewVisibility = 1;
         }

         if(viewVisibility == 0) {
            TextView title = (TextView)this.findViewCached(ResourceIds.tv_title);
            title.setVisibility(0);
            Integer isHas = item.isHas;
            // isHas 1 colors the rule text white; any other value, including null, colors it the
            // main yellow.
            if(isHas != null && isHas.intValue() == 1) {
               ((TextView)this.findViewCached(ResourceIds.tv_title)).setTextColor(ContextCompat.getColor(this, R.color.white));
            }
            else {
               ((TextView)this.findViewCached(ResourceIds.tv_title)).setTextColor(ContextCompat.getColor(this, R.color.main_color_yellow));
            }

            ((TextView)this.findViewCached(ResourceIds.tv_title)).setText(String.valueOf(item.useRuleDetail));
         }
         else {
            TextView title = (TextView)this.findViewCached(ResourceIds.tv_title);
            ViewHelper.hideView(title);
         }
      }

      // The result of applying the item, passed to the handler below while this activity's
      // lifecycle allows observation.
      LiveData resultData = ((EditUserInfoViewModel) this.viewModel$delegate.getValue()).getMemberInfoResult();
      Function1 resultHandler = new Function1() {
         @Override
         public final Object invoke(final Object value) {
            Resource it = (Resource)value;
            // Loading is hidden for every result before it is handled, success or failure.
            ClickGuard.hideLoading();
            HeadOrHeadwearSelectActivity activity = HeadOrHeadwearSelectActivity.this;
            if(it.isSuccess()) {
               HeadOrHeadwearSelectActivity.reportResult(activity, "succeed", null);
               ToastUtils.show("更换成功");
               // -1 is Activity.RESULT_OK, which tells the calling screen the change went through.
               activity.setResult(-1);
               activity.finish();
            }
            else {
               // Failure code 1 is reported with reason nobk and opens ShellLittleMenuActivity.
               // Code 2 is reported with reason novip and opens the VIP dialog. Any other code
               // only shows the message as a toast and is not reported.
               switch(it.code) {
                  case 1: {
                     HeadOrHeadwearSelectActivity.reportResult(activity, "failed", "nobk");
                     activity.startActivity(new Intent(activity, ShellLittleMenuActivity.class));
                     break;
                  }
                  case 2: {
                     HeadOrHeadwearSelectActivity.reportResult(activity, "failed", "novip");
                     UserState selected = activity.itemVO;
                     if(selected != null) {
                        int defaultType = DmkVipFragment.DEFAULT_TYPE;
                        // The dialog item carries the previewed item's icon and ID, with auth_type
                        // 1. itemType is 4 on an avatar page and 5 on a headwear page; with no
                        // page type it keeps its default.
                        DanmakuColorList.DanmakuColor vipItem = new DanmakuColorList.DanmakuColor();
                        vipItem.role_avatar = selected.icon;
                        vipItem.auth_type = 1;
                        vipItem.role_id = selected.id;
                        Number type = activity.pageType;
                        if(type != null) {
                           switch(type.intValue()) {
                              case 1: {
                                 vipItem.itemType = 4;
                                 break;
                              }
                              case 2: {
                                 vipItem.itemType = 5;
                                 break;
                              }
                           }
                        }

                        Object typeKey = activity.pageType;
                        // A null pageType becomes an empty string, so both equality checks fail
                        // and refer is empty. For example, pageType 2 gives user_headdress.
                        if(typeKey == null) {
                           typeKey = "";
                        }

                        String refer = Intrinsics.areEqual(typeKey, Integer.valueOf(1)) ? "user_avatar" : Intrinsics.areEqual(typeKey, Integer.valueOf(2)) ? "user_headdress" : "";
                        // Shown only while itemVO is set; with a null item the novip case reports
                        // the failure but opens nothing.
                        DmkVipFragment.Factory.newInstance(vipItem, refer).show(activity.getSupportFragmentManager(), "");
                     }

                     break;
                  }
                  default: {
                     ToastUtils.show(it.message);
                     break;
                  }
               }
            }

            return Unit.INSTANCE;
         }
      };
      // QrObserver wraps the handler as the LiveData observer, tied to this activity's lifecycle.
      resultData.observe(this, new QrObserver(resultHandler, 24));
   }

   @Override
   public final void initLayout() {
      this.setContentView(R.layout.activity_select_head_or_headwear);
   }

   @Override
   public final void initViews() {
      ((Button)this.findViewCached(ResourceIds.btn_enter)).setOnClickListener(new ClickDispatcher(12, this));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Drops the item, profile copy and page type held since initData.
      this.userInfo = null;
      this.itemVO = null;
      this.pageType = null;
   }

   /**
    * Sends mine_head_clk through both EventBuilder and EventSender with the same optional keys:
    * head_type from pageType, unlock_type from the item, result and reason. Each key is added only
    * when non-empty. result is dereferenced directly, so it must not be null.
    */
   public static final void reportResult(HeadOrHeadwearSelectActivity activity, String result, String reason) {
      EventBuilder builder = new EventBuilder(activity, "mine_head_clk", "1");
      String headType = null;
      Number type = activity.pageType;
      if(type != null) {
         switch(type.intValue()) {
            case 1: {
               headType = "head";
               break;
            }
            case 2: {
               headType = "headdress";
               break;
            }
         }
      }

      if(headType != null && headType.length() != 0) {
         builder.putString("head_type", headType);
      }

      UserState item = activity.itemVO;
      String unlockType = null;
      // isHas 1 gives had. isHas 2 chooses vip for needVip 1 and free for needVip 2, with a bk
      // form when badgeKind is not 0. For example, isHas 2, needVip 2 and badgeKind 0 give free;
      // isHas 2, needVip 1 and badgeKind 3 give vipbk. Other combinations add no key.
      if(item != null) {
         Integer isHas = item.isHas;
         if(isHas != null && isHas.intValue() == 1) {
            unlockType = "had";
         }
         else if(item.isHas != null && item.isHas.intValue() == 2 && item.needVip != null && item.needVip.intValue() == 1) {
            unlockType = item.badgeKind == 0 ? "vip" : "vipbk";
         }
         else if(item.isHas != null && item.isHas.intValue() == 2 && item.needVip != null && item.needVip.intValue() == 2) {
            unlockType = item.badgeKind == 0 ? "free" : "bk";
         }

         if(unlockType != null && unlockType.length() != 0) {
            builder.putString("unlock_type", unlockType);
         }
      }

      if(result.length() != 0) {
         builder.putString("result", result);
      }

      if(reason != null && reason.length() != 0) {
         builder.putString("reason", reason);
      }

      builder.send(false);
      EventSender sender = new EventSender(activity, "mine_head_clk");
      if(headType != null && headType.length() != 0) {
         sender.put("head_type", headType);
      }

      if(unlockType != null && unlockType.length() != 0) {
         sender.put("unlock_type", unlockType);
      }

      if(result.length() != 0) {
         sender.put("result", result);
      }

      if(reason != null && reason.length() != 0) {
         sender.put("reason", reason);
      }

      sender.send();
   }

   /**
    * The edit view model, as the confirm button's click handler (ClickDispatcher case 12) uses it.
    */
   public final EditUserInfoViewModel getViewModel() {
      return (EditUserInfoViewModel)this.viewModel$delegate.getValue();
   }
}
