/*
 * Shows a two-column list of either roles (pageType 0) or colors (any other pageType), held in
 * RoleListViewModel and drawn by RoleViewHolder. initData reads the branch from the intent and
 * starts the load with the list in its refreshing state. It also installs a retry listener that
 * repeats the same load, observes both roleList and colorList, and logs an enter event named after
 * the branch. onStatusChanged turns status 0 into the error state and status 401 into
 * setResult(200) and finish.
 */
package com.evmeria.android.ilisten.watch.danmaku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import analytics.EventBuilder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;

import app.common.VMSpanSizeLookup;

import app.danmaku.DanmakuColorListLoader;
import app.danmaku.ListObserver;
import app.danmaku.RoleListViewModel;
import app.danmaku.RoleViewHolder;

import playback.status.StatusFlag;

import kotlinx.coroutines.Dispatchers;

import logging.Logger;

import app.danmaku3.DanmakuColorList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.PlayerManager;

import app.story.ChapterMedia;

import app.sync.records.SyncScopeUtils;

import app.task2.UserSession;

import adapter.BaseViewHolder;

public final class DanmakuSwitchHeadColorListActivity extends BaseVMListActivity<RoleListViewModel, DanmakuColorList.DanmakuColor> {
   public static final int DEFAULT_TYPE = 0;

   public String colorValue;
   public int pageType;
   public int roleId;
   public final String logTag;

   /**
    * These defaults apply when the intent lacks the extras: roleId -1 and colorValue #ffffff.
    */
   public DanmakuSwitchHeadColorListActivity() {
      this.logTag = "DanmakuSwitchRoleColorListActivity";
      this.roleId = -1;
      this.colorValue = "#ffffff";
   }

   @Override
   public final void initData(Bundle bundle) {
      // Registered here and unregistered in onDestroy, so onMessageEvent runs only between the two
      // calls.
      EventBus.getDefault().register(this);
      this.pageType = this.getIntent().getIntExtra("pageType", 0);
      this.recycler.setOnRetryListener(new RefreshView.OnRetryListener() {
         @Override
         public final void onRetry() {
            DanmakuSwitchHeadColorListActivity activity = DanmakuSwitchHeadColorListActivity.this;
            activity.recycler.setState(RefreshView.RefreshState.ing);
            // Retry repeats the branch initData took, using the roleId or colorValue already read,
            // so the intent is not consulted again.
            if (activity.pageType == 0) {
               RoleListViewModel viewModel = activity.viewModel;
               ChapterMedia playItem = PlayerManager.getCurrentPlayItem();
               String storyId;
               // With no current play item or a null storyId, the story id falls back to "0".
               if (playItem == null || (storyId = playItem.storyId) == null) {
                  storyId = "0";
               }

               viewModel.loadRoles(activity.roleId, storyId);
            } else {
               RoleListViewModel viewModel = activity.viewModel;
               String colorValue = activity.colorValue;
               SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new DanmakuColorListLoader(viewModel, colorValue, null), 3);
            }
         }
      });
      // Both lists are observed whatever the pageType; each ListObserver gets a different second
      // argument.
      this.viewModel.roleList.observe(this, new ListObserver(this, 0));
      this.viewModel.colorList.observe(this, new ListObserver(this, 1));
      int pageType = this.pageType;
      RefreshView.RefreshState ing = RefreshView.RefreshState.ing;
      String pageName;
      if (pageType == 0) {
         // roleId is read only in this branch; on the color branch it stays -1.
         this.roleId = this.getIntent().getIntExtra("roleId", -1);
         this.recycler.setState(ing);
         RoleListViewModel viewModel = this.viewModel;
         ChapterMedia playItem = PlayerManager.getCurrentPlayItem();
         String storyId;
         if (playItem == null || (storyId = playItem.storyId) == null) {
            storyId = "0";
         }

         viewModel.loadRoles(this.roleId, storyId);
         pageName = "danmaku_role";
      } else {
         // The intent key is read exactly as "colorVlue". A missing extra falls back to #ffffff.
         String stringExtra = this.getIntent().getStringExtra("colorVlue");
         this.colorValue = stringExtra == null ? "#ffffff" : stringExtra;
         this.recycler.setState(ing);
         RoleListViewModel viewModel = this.viewModel;
         String colorValue = this.colorValue;
         SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new DanmakuColorListLoader(viewModel, colorValue, null), 3);
         pageName = "danmaku_txtcolor";
      }

      // The event name is danmaku_role or danmaku_txtcolor depending on the branch above, and
      // refer is fixed to danmaku_edit.
      EventBuilder builder = androidx.viewpager2.adapter.a_2.c(null, pageName, "1", "event_type", "enter");
      builder.putString("refer", "danmaku_edit");
      this.addCommonParams(builder);
      builder.send(false);
   }

   @Override
   public final void initLayout() {
      this.setContentView(R.layout.switch_head_color_activity);
   }

   @Override
   public final BaseViewHolder createViewHolder(RecyclerView parent, int viewType) {
      View view = LayoutInflater.from(this).inflate(R.layout.item_danmaku_role_color, parent, false);
      return new RoleViewHolder(this, view);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Rebinds every cell each time the screen resumes.
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public final void initViews() {
      super.initViews();
      this.recycler.setEnablePullToEnd(false);
      Recycler recycler = this.recycler;
      // Two columns, with each item's span size supplied by VMSpanSizeLookup.
      GridLayoutManager manager = new GridLayoutManager(this, 2);
      manager.setSpanSizeLookup(new VMSpanSizeLookup(this, manager));
      recycler.setLayoutManager(manager);
      this.recycler.setSupportsChangeAnimations(false);
   }

   @Override
   public final void onStatusChanged(Integer status) {
      // Status 0 switches the list to the error state. Status 401 sets result code 200 and closes
      // the screen. Null and other values are ignored.
      if (status == null || status.intValue() != 0) {
         if (status != null && status.intValue() == 401) {
            this.setResult(200);
            this.finish();
         }
      } else {
         this.recycler.setState(RefreshView.RefreshState.error);
      }
   }

   public final void addCommonParams(EventBuilder builder) {
      ChapterMedia playItem = PlayerManager.getCurrentPlayItem();
      if (playItem != null) {
         builder.putString("audio_id", playItem.storyId);
         builder.putString("chapter_id", playItem.chapterId);
      }

      // Adds audio and chapter ids only when something is playing, and always adds user_is_vip as
      // 1 or 0.
      builder.putInt("user_is_vip", UserSession.INSTANCE.isVip() ? 1 : 0);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onMessageEvent(StatusFlag event) {
      String message = "UpdateUserInfoEvent, event=" + event;
      Object[] args = new Object[0];
      Logger.debug(this.logTag, message, args);
      // The event is always logged. The list is rebound only when the user is logged out and the
      // event's state is 1.
      if (!UserSession.isLoggedIn() && event.state == 1) {
         this.adapter.notifyDataSetChanged();
      }
   }
}
