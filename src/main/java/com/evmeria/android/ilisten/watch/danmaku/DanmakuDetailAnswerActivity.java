/*
 * Shows one question danmaku with its answer options and lets a logged-in user answer it once.
 * initData logs an enter event, binds the activity-scoped DanmakuEditorViewModel, observes its
 * liveData and starts DanmakuInfoLoader on the IO dispatcher. When the state becomes 1, the
 * observer fills the header views, rebuilds items from the options JSON, flags any option that
 * matches an earlier answer with isAnswer, and refreshes the adapter. AnswerViewHolder binds and
 * handles taps on each option, and the answered flag it shares with the activity blocks later
 * answers. StatusFlag events, registered in onCreate and unregistered in onDestroy, reload the
 * data while the user is logged in.
 */
package com.evmeria.android.ilisten.watch.danmaku;

import analytics.EventBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.SoundPlayer;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseListActivity;

import app.danmaku.CommitAnswerAction;
import app.danmaku.DanmakuEditorViewModel;
import app.danmaku.DanmakuInfoLoader;

import playback.status.StatusFlag;

import imageloader.ImageRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import adapter.BaseViewHolder;

import app.danmaku3.Danmaku;
import app.danmaku3.DanmakuAction;
import app.danmaku3.DanmakuItem;

import app.nav.ResourceIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.PlayerManager;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import account.qrcode.QrObserver;

import app.story.ChapterMedia;

import app.sync.records.SyncScopeUtils;

import analytics.Analytics;

import app.task2.UserSession;

import util.LoginManager;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class DanmakuDetailAnswerActivity extends BaseListActivity<JSONObject> {
   public static final int DEFAULT_TYPE = 0;

   /**
    * Letters are assigned to options by position. The constructor fills six entries, so only the
    * first six options get a letter.
    */
   public final String[] optionLabels;
   /**
    * Set by bind when a previously answered option is shown, and by onClick before it commits.
    * Nothing here clears it, so once it is true every later tap is ignored for this activity
    * instance.
    */
   public boolean answered;
   /**
    * Read from the intent in initViews, with -1 when the extra is absent. It is sent with every
    * analytics event, load and commit.
    */
   public int danmakuId;
   public DanmakuEditorViewModel viewModel;
   public final LinkedHashMap viewCache = new LinkedHashMap();

   /**
    * One option row. It keeps the option JSON it was last bound to, so onClick can read that
    * option's value and is_correct fields.
    */
   public final class AnswerViewHolder extends BaseViewHolder implements View.OnClickListener {
      public JSONObject option;
      public final AppCompatTextView contentLabel;
      public final TextView sequenceLabel;
      public final ImageView resultImg;

      public AnswerViewHolder(View view) {
         super(view);
         this.contentLabel = (AppCompatTextView) this.findViewById(R.id.mQuestionChoiceItemContentLabel);
         this.sequenceLabel = (TextView) this.findViewById(R.id.mQuestionChoiceItemSequenceLabel);
         this.resultImg = (ImageView) this.findViewById(R.id.mQuestionChoiceItemResultImg);
         view.setOnClickListener(this);
      }

      /**
       * Takes the option at this position from the activity's items. A missing value or is_correct
       * key raises JSONException, which is rethrown unchecked.
       */
      @Override
      public final void bind(int position) {
         try {
            DanmakuDetailAnswerActivity activity = DanmakuDetailAnswerActivity.this;
            Object item = activity.items.get(position);
            this.option = (JSONObject) item;
            String[] labels = activity.optionLabels;
            // Positions 6 and above skip this, so the label keeps whatever text the view already
            // had.
            if (position < labels.length) {
               this.sequenceLabel.setText(labels[position]);
            }

            this.contentLabel.setText(this.option.getString("value"));
            boolean hasAnswer = this.option.has("isAnswer");
            ImageView resultImg = this.resultImg;
            // isAnswer is put only by the observer, on the option that matches the saved answer.
            // Seeing it locks the question and shows the result image. Other rows use INVISIBLE,
            // so the image keeps its space in the layout.
            if (hasAnswer) {
               activity.answered = true;
               resultImg.setVisibility(0);
               resultImg.setImageResource(this.option.getBoolean("is_correct")
                       ? R.drawable.pic_choice_success
                       : R.drawable.pic_choice_fail);
            } else {
               resultImg.setVisibility(4);
            }
         } catch (Throwable throwable) {
            throw rethrow(throwable);
         }
      }

      /**
       * The tap is logged before the login and answered checks, so every tap is recorded,
       * including taps that lead to login or are ignored.
       */
      @Override
      public final void onClick(View view) {
         ImageView resultImg = this.resultImg;
         EventBuilder builder = androidx.viewpager2.adapter.a_2.c(null, "danmaku_info", "1", "event_type", "action");
         builder.putString("action", "answer");
         builder.putString("danmaku_type", "question");
         builder.putString("refer", Analytics.refer);
         DanmakuDetailAnswerActivity activity = DanmakuDetailAnswerActivity.this;
         builder.putInt("danmaku_id", activity.danmakuId);
         ChapterMedia playItem = PlayerManager.getCurrentPlayItem();
         if (playItem != null) {
            builder.putString("audio_id", playItem.storyId);
            builder.putString("chapter_id", playItem.chapterId);
         }

         builder.send(false);
         if (!UserSession.isLoggedIn()) {
            // Not logged in yet: start the login flow on the main thread instead of answering
            QrInfo info = new QrInfo();
            info.title = "danmakuAnswer";
            info.status = 0;
            info.subtitle = null;
            info.width = null;
            info.height = null;
            info.content = null;
            info.type = null;
            info.token = null;
            info.sessionId = null;
            // The tap is dropped after the login flow starts, so the user must tap again once
            // logged in.
            SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getMain()), null, 0, new LoginQrLaunch(activity, info, null), 3);
            return;
         }

         if (activity.answered) {
            return;
         }

         // answered is set before is_correct is read. If that read throws, the method returns with
         // the question locked and nothing committed.
         activity.answered = true;
         boolean correct;
         try {
            resultImg.setVisibility(0);
            correct = this.option.getBoolean("is_correct");
         } catch (JSONException e) {
            e.printStackTrace();
            return;
         }

         SoundPlayer player = SoundPlayer.INSTANCE;
         try {
            if (correct) {
               resultImg.setImageResource(R.drawable.pic_choice_success);
               player.loadSound(R.raw.right);
            } else {
               resultImg.setImageResource(R.drawable.pic_choice_fail);
               player.loadSound(R.raw.wrong);
            }

            // The payload copies only value and is_correct, e.g. {"value":"B
            // text","is_correct":false}. The observer matches ActionValue against options by the
            // same value key.
            JSONObject result = new JSONObject();
            result.put("value", this.option.getString("value"));
            result.put("is_correct", this.option.getBoolean("is_correct"));
            // The commit runs on an IO scope and is not awaited; the result image and sound have
            // already been set.
            SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new CommitAnswerAction(activity.viewModel, activity.danmakuId, result.toString(), null), 3);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      /**
       * Throws any Throwable, checked ones included, without declaring it: the unchecked cast to T
       * lets the original exception escape unchanged. The RuntimeException return type only lets
       * callers write throw rethrow(x), and the method never returns.
       */
      private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }

   /**
    * Caches views that are found, keyed by id. A missing view returns null and is not cached, so
    * later calls search for it again.
    */
   public View findCachedView(int id) {
      LinkedHashMap cache = this.viewCache;
      View view = (View) cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            cache.put(id, view);
         } else {
            view = null;
         }
      }

      return view;
   }

   /**
    * The enter event carries danmakuId as it stands when this runs. viewModel is assigned before
    * observing and loading because the observer, the loader and later clicks all read that field.
    */
   @Override
   public final void initData(Bundle bundle) {
      EventBuilder builder = androidx.viewpager2.adapter.a_2.c(null, "danmaku_info", "1", "event_type", "enter");
      builder.putString("danmaku_type", "question");
      builder.putString("refer", Analytics.refer);
      builder.putInt("danmaku_id", this.danmakuId);
      ChapterMedia playItem = PlayerManager.getCurrentPlayItem();
      if (playItem != null) {
         builder.putString("audio_id", playItem.storyId);
         builder.putString("chapter_id", playItem.chapterId);
      }

      builder.send(false);
      ViewModel model = new ViewModelProvider(this).get(DanmakuEditorViewModel.class);
      LiveData liveData = (this.viewModel = (DanmakuEditorViewModel) model).liveData;

      // State 1 fills the screen and marks any earlier answer. State 2 shows the view model's
      // content as a toast. Null or any other value does nothing.
      final class StateObserver extends Lambda implements Function1 {
         public StateObserver() {
            super(1);
         }

         @Override
         public final Object invoke(Object o) {
            try {
               Integer state = (Integer) o;
               DanmakuDetailAnswerActivity activity = DanmakuDetailAnswerActivity.this;
               if (state == null || state.intValue() != 1) {
                  if (state != null && state.intValue() == 2) {
                     ToastUtils.show(activity.viewModel.content);
                  }
               } else {
                  // If editorConfig or its danmaku is null, the header and items stay as they
                  // were, but the answer marking and adapter refresh below still run.
                  DanmakuItem detail = activity.viewModel.editorConfig;
                  ArrayList<JSONObject> items = activity.items;
                  if (detail != null) {
                     Danmaku danmaku = detail.danmaku;
                     if (danmaku != null) {
                        ((TextView) activity.findCachedView(ResourceIds.mDanmakuNickLabel))
                                .setText(danmaku.Nickname + " \u63d0\u95ee\uff1a");
                        String avatar = danmaku.Avatar;
                        // A null avatar becomes an empty string before -s300 is appended, e.g.
                        // "abc" gives "abc-s300" and null gives "-s300".
                        String avatarUrl = (avatar == null ? "" : avatar).concat("-s300");
                        ImageRequest.ImageRequestBuilder request = new ImageRequest.ImageRequestBuilder(avatarUrl);
                        request.placeholder = R.drawable.icon_default_head_round;
                        request.circleCrop();
                        request.into((ImageView) activity.findCachedView(ResourceIds.mDanmakuIconImg));
                        ((TextView) activity.findCachedView(ResourceIds.mDanmakuQuestionContentLabel)).setText(danmaku.DmText);
                        // DmExt1 is parsed before items is cleared, so malformed text throws and
                        // leaves the old list intact. A non-object element instead throws
                        // ClassCastException after the list has been cleared and partly refilled.
                        JSONArray options = new JSONArray(danmaku.DmExt1);
                        items.clear();
                        int length = options.length();
                        for (int i = 0; i < length; i++) {
                           items.add((JSONObject) options.get(i));
                        }

                        ((TextView) activity.findCachedView(ResourceIds.mPlaySourceLabel))
                                .setText("\u6765\u81ea\uff1a" + danmaku.DmName);
                        if (danmaku.isVip()) {
                           ((ImageView) activity.findCachedView(ResourceIds.mDanmakuVipImg)).setVisibility(0);
                        } else {
                           ((ImageView) activity.findCachedView(ResourceIds.mDanmakuVipImg)).setVisibility(8);
                        }
                     }
                  }

                  // Mark the option that matches the answer already given
                  DanmakuItem answeredDetail = activity.viewModel.editorConfig;
                  // Only the first action counts: its ActionValue is parsed as JSON, and the first
                  // option with an equal value gets isAnswer. An empty or null action_list leaves
                  // every option unmarked.
                  if (answeredDetail != null) {
                     ArrayList<DanmakuAction> actionList = answeredDetail.action_list;
                     if (actionList != null && actionList.size() > 0) {
                        DanmakuAction action = actionList.get(0);
                        JSONObject answer = new JSONObject(action.ActionValue);
                        for (JSONObject option : items) {
                           if (TextUtils.equals(option.getString("value"), answer.getString("value"))) {
                              option.put("isAnswer", true);
                              break;
                           }
                        }
                     }
                  }

                  activity.adapter.notifyDataSetChanged();
               }

               return Unit.INSTANCE;
            } catch (Throwable throwable) {
               throw rethrow(throwable);
            }
         }

         private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }

      StateObserver observer = new StateObserver();
      liveData.observe(this, new QrObserver(observer, 11));
      SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new DanmakuInfoLoader(this.viewModel, this.danmakuId, null), 3);
   }

   @Override
   public final void initLayout() {
      this.setContentView(R.layout.danmaku_detail_answer_activity);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // This registration pairs with unregister in onDestroy. onMessageEvent receives nothing
      // without it.
      EventBus.getDefault().register(this);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
      SoundPlayer.INSTANCE.release();
   }

   @Override
   public final void onPause() {
      super.onPause();
      SoundPlayer.stopSound(SoundPlayer.INSTANCE);
   }

   @Override
   public final void initViews() {
      super.initViews();
      this.pullRecycler.setEnableRefresh(false);
      this.pullRecycler.setEnableLoadMore(false);
      // Falls back to -1 when the intent has no danmaku_id extra.
      this.danmakuId = this.getIntent().getIntExtra("danmaku_id", -1);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onMessageEvent(StatusFlag event) {
      // Any StatusFlag reruns the same loader as initData while the user is logged in; the event's
      // fields are not read.
      if (UserSession.isLoggedIn()) {
         SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new DanmakuInfoLoader(this.viewModel, this.danmakuId, null), 3);
      }
   }

   public DanmakuDetailAnswerActivity() {
      this.optionLabels = new String[]{"A", "B", "C", "D", "E", "F"};
   }

   @Override
   public final BaseViewHolder createViewHolder(RecyclerView parent) {
      View view = LayoutInflater.from(this).inflate(R.layout.adventure_play_question_choice_item_layout, parent, false);
      return new AnswerViewHolder(view);
   }
}
