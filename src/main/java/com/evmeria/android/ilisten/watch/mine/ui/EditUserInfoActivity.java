/*
 * Shows the signed-in user's profile for editing and sends each row tap to the matching editor.
 * initData reads the refer extra, reports an entry event and fills the rows. onResume fills them
 * again from the shared UserSession profile, so values changed while an editor screen was on top
 * show on return. initViews makes this activity the click listener for four rows, and onClick
 * reports a click tagged with the row before opening a fragment host for birthday and gender, or
 * an activity for nickname and state. reportClick sends each event through both EventBuilder and
 * EventSender.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.EventBuilder;
import app.core2.AppHelper;
import app.nav.ResourceIds;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import loading.ClickGuard;
import app.mine.BirthdaySelFragment;
import app.mine.GenderEditorFragment;
import app.daddy.support.Pair2;
import app.task2.UserSession;
import kotlin.text.StringsKt;
import tracking.EventSender;
import app.model5.UserProfile;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.core.SeldatraFragmentActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @描述: 编辑个人资料页
 */
public final class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {
   /**
    * Where the user came from, taken from the refer extra. The constructor and initData both fall
    * back to an empty string, so it is never null, and it goes with every event this screen sends.
    */
   public String referSource;

   public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Memoizes findViewById results by ID. Only hits are stored, so an ID that is not in the layout
    * returns null each time and is looked up again. Callers here cast and dereference the result
    * without a check.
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

   public EditUserInfoActivity() {
      this.referSource = "";
   }

   @Override
   public final void initData(Bundle bundle) {
      Intent intent = getIntent();
      // A missing intent and a missing extra both end as an empty refer.
      String refer = intent == null ? null : intent.getStringExtra("refer");
      if(refer == null) {
         refer = "";
      }

      this.referSource = refer;
      // The entry event has no clk value, so reportClick leaves that key out.
      this.reportClick("mine_info", this.referSource, null);
      // refreshUserInfo looks up views, so the layout must already be set when this runs.
      this.refreshUserInfo();
   }

   @Override
   public final void initLayout() {
      this.setContentView(R.layout.activity_edit_userinfo);
   }

   @Override
   public final void initViews() {
      ((TextView)this.findViewCached(ResourceIds.tv_title)).setText("编辑资料");
      ((LinearLayout)this.findViewCached(ResourceIds.llNameLayout)).setOnClickListener(((View.OnClickListener)this));
      ((LinearLayout)this.findViewCached(ResourceIds.llBirthdayLayout)).setOnClickListener(((View.OnClickListener)this));
      ((LinearLayout)this.findViewCached(ResourceIds.llSexLayout)).setOnClickListener(((View.OnClickListener)this));
      ((LinearLayout)this.findViewCached(ResourceIds.llStateLayout)).setOnClickListener(((View.OnClickListener)this));
      ImageView ivNameArrows = (ImageView)this.findViewCached(ResourceIds.ivNameArrows);
      AppHelper.INSTANCE.getClass();
      // 0 is View.VISIBLE, so the name row's arrow is always shown.
      ivNameArrows.setVisibility(0);
   }

   @Override
   public void onClick(View v) {
      // Dispatches on the tapped view's ID. Only the four row layouts registered in initViews
      // reach here, and any other ID does nothing.
      switch(v.getId()) {
         case R.id.llBirthdayLayout: {
            this.reportClick("mine_info_clk", this.referSource, "birthday");
            Class fragmentClass = BirthdaySelFragment.class;
            Bundle args = new Bundle();
            // Birthday and gender are edited as fragments inside SeldatraFragmentActivity, started
            // with an empty argument bundle.
            SeldatraFragmentActivity.startFragment(this, fragmentClass, args);
            return;
         }
         case R.id.llNameLayout: {
            AppHelper.INSTANCE.getClass();
            this.reportClick("mine_info_clk", this.referSource, "nickname");
            Intent intent = new Intent(this, EditNicknameActivity.class);
            // Passes mine_info as the nickname editor's refer extra, the same name this screen
            // uses for its entry event.
            intent.putExtra("refer", "mine_info");
            this.startActivity(intent);
            return;
         }
         case R.id.llSexLayout: {
            this.reportClick("mine_info_clk", this.referSource, "gender");
            Class fragmentClass = GenderEditorFragment.class;
            Bundle args = new Bundle();
            SeldatraFragmentActivity.startFragment(this, fragmentClass, args);
            return;
         }
         case R.id.llStateLayout: {
            this.reportClick("mine_info_clk", this.referSource, "state");
            Intent intent = new Intent(this, EditStateListActivity.class);
            this.startActivity(intent);
            return;
         }
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Reads the profile again, so changes made while another screen was on top are shown.
      this.refreshUserInfo();
   }

   public final void refreshUserInfo() {
      // The shared session profile is read on every call. With no profile, every view keeps what
      // it showed before.
      UserProfile profile = UserSession.INSTANCE.profile;
      if(profile != null) {
         // Gender 2 shows the girl icon and label. Any other value, including an unset 0, gets the
         // boy icon and label.
         if(profile.gender == 2) {
            ((ImageView)this.findViewCached(ResourceIds.iv_sex)).setImageResource(R.drawable.ic_sex_girl);
            ((TextView)this.findViewCached(ResourceIds.tv_sex)).setText("女");
         }
         else {
            ((ImageView)this.findViewCached(ResourceIds.iv_sex)).setImageResource(R.drawable.ic_sex_boy);
            ((TextView)this.findViewCached(ResourceIds.tv_sex)).setText("男");
         }

         ((TextView)this.findViewCached(ResourceIds.tv_name)).setText(profile.nickname == null ? "" : profile.nickname);
         if(profile.birthday != null) {
            // Splits the birthday on dashes, and only a value with exactly three parts updates the
            // views. For a year-month-day value, the label shows month-day, and the month and day
            // numbers pick the icon. A non-numeric month or day makes parseInt throw
            // NumberFormatException.
            List<String> parts = StringsKt.split(profile.birthday, new String[]{"-"}, false, 0);
            if(!parts.isEmpty()) {
               if(parts.size() == 3) {
                  ((TextView)this.findViewCached(ResourceIds.tv_birthday)).setText(parts.get(1) + "-" + parts.get(2));
                  // Only the second element of the returned pair is used, as the drawable resource
                  // ID for the birthday icon.
                  Pair2 iconPair = ClickGuard.birthdayIconPair(Integer.parseInt(parts.get(1)), Integer.parseInt(parts.get(2)));
                  ((ImageView)this.findViewCached(ResourceIds.iv_birthday)).setImageResource(((Number) iconPair.second).intValue());
               }
            }
         }

         String stateIcon = profile.playStateIcon;
         // The -s150 suffix is added even to an empty icon, so a missing playStateIcon still
         // requests the bare suffix.
         String stateIconUrl = (stateIcon != null ? stateIcon : "").concat("-s150");
         ImageLoader imageLoader = ImageLoader.INSTANCE;
         new ImageRequest.ImageRequestBuilder(stateIconUrl).into(((ImageView)this.findViewCached(ResourceIds.iv_state)));
      }
   }

   /**
    * Sends one entry or click event through two channels: an EventBuilder with value 1, and an
    * EventSender with the same keys. refer is always added, even when empty. clk is added only
    * when non-null and non-empty, so passing null records the event without a clk key.
    */
   public final void reportClick(String event, String refer, String clk) {
      EventBuilder builder = new EventBuilder(this, event, "1");
      builder.putString("refer", refer);
      if(clk != null && clk.length() != 0) {
         builder.putString("clk", clk);
      }

      builder.send(false);
      EventSender sender = new EventSender(this, event);
      sender.put("refer", refer);
      if(clk != null && clk.length() != 0) {
         sender.put("clk", clk);
      }

      sender.send();
   }
}
