/*
 * Drives the treat rock-paper-scissors screen, with the action field picking the branch. 0 is the
 * main step button, 1 is the child-hand tap and any other value is the purchase button. Action 0
 * advances the activity's status: 1 shows the game (and a guide mask if one is still owed) and
 * moves to 2. Status 2 locks input, logs the child's choice, launches the result work and starts a
 * countdown whose callbacks go to TreatCountdownListener, which later sets 4 or 11. Status 4
 * replays the chapter and closes. All game state lives on the activity, its GameViewModel and
 * static SharedPlayState, so listeners for different actions share it.
 */
package app.home;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.adapter.a_2;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.story.ui.TreatActivity;
import com.seldatra.android.common.util.SharedPlayState;

import analytics.Analytics;
import androidx.lifecycle.ViewModelKt;
import analytics.EventBuilder;
import app.nav.ResourceIds;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import app.story.viewmodel.GameViewModel;
import app.story.viewmodel.GuessResultContinuation;
import app.sync.records.SyncScopeUtils;
import androidx.core.content.ContextCompat;
import logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import guard.ClickGuard;
import util.LocalStore;
import player.PlayerManager;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

public final class TreatClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 and 1 have their own branches and every other value takes the
     * purchase branch.
     */
    public final int action;
    public final TreatActivity activity;

    public TreatClickListener(TreatActivity treatActivity, int i) {
        this.action = i;
        this.activity = treatActivity;
    }

    @Override
    public final void onClick(View p0) {
        String str = "";
        switch (this.action) {
            case 0:
                TreatActivity treatActivity = this.activity;
                Logger.log(treatActivity.logTag, "clickIntent:" + treatActivity.status, new Object[0]);
                Button buyBtn = (Button) treatActivity.findCachedView(ResourceIds.buyBtn);
                // The buy button is hidden on every main-button click, even for statuses that have
                // no branch below.
                buyBtn.setVisibility(8);
                switch (treatActivity.status) {
                    case 1:
                        ConstraintLayout guide_guide = (ConstraintLayout) treatActivity.findCachedView(ResourceIds.guess_guide);
                        guide_guide.setVisibility(8);
                        ConstraintLayout guess_process = (ConstraintLayout) treatActivity.findCachedView(ResourceIds.guess_process);
                        guess_process.setVisibility(0);
                        TextView please_pat = (TextView) treatActivity.findCachedView(ResourceIds.please_ready);
                        please_pat.setText(treatActivity.getString(R.string.choose_rock));
                        Button bottomButton = (Button) treatActivity.findCachedView(ResourceIds.bottom);
                        bottomButton.setText(treatActivity.getString(R.string.show_fist));
                        Button bottomButton2 = (Button) treatActivity.findCachedView(ResourceIds.bottom);
                        bottomButton2.setTextColor(ContextCompat.getColor(treatActivity, R.color.text_color_brown));
                        int audioId = SharedPlayState.storyId;
                        int chapterId = SharedPlayState.chapterId;
                        String refer = treatActivity.referrer;
                        // Kotlin's uninitialized-property intrinsic always throws, so a referrer
                        // never assigned on the activity makes this click fail before any event is
                        // sent.
                        if (refer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("refer");
                            throw null;
                        }
                        String scene = treatActivity.scene;
                        EventBuilder eventBuilder = new EventBuilder(null, "treat_join", "1");
                        eventBuilder.putInt("audio_id", audioId);
                        eventBuilder.putInt("chapter_id", chapterId);
                        eventBuilder.putString("scene", scene);
                        eventBuilder.putString("refer", refer);
                        eventBuilder.putString("action", "play");
                        eventBuilder.send(false);
                        // NEED_GUIDE counts remaining guided games; a missing key reads as -1, so
                        // both -1 and 0 skip the guide, enable the button and start the daddy
                        // animation at once.
                        int need = LocalStore.getPreferences().getInt("NEED_GUIDE", -1);
                        if (need == 0 || need == -1) {
                            Button bottom = (Button) treatActivity.findCachedView(ResourceIds.bottom);
                            bottom.setEnabled(true);
                            ((Button) treatActivity.findCachedView(ResourceIds.bottom)).setBackgroundResource(R.drawable.shape_daddy_gift_btn);
                            GameViewModel viewModel = treatActivity.getViewModel();
                            ImageView daddy_hand = (ImageView) treatActivity.findCachedView(ResourceIds.daddy_hand);
                            viewModel.startDaddyAnimation(daddy_hand);
                        } else {
                            // Guide path: a mask covers the screen, the bottom button stays
                            // disabled and a tips sound plays; the next action 1 click hides the
                            // mask and enables the button.
                            ConstraintLayout top_mask = (ConstraintLayout) treatActivity.findCachedView(ResourceIds.top_mask);
                            top_mask.setVisibility(0);
                            ImageView row_iv = (ImageView) treatActivity.findCachedView(ResourceIds.row_iv);
                            row_iv.setVisibility(0);
                            Button mask_tv = (Button) treatActivity.findCachedView(ResourceIds.mask_tv);
                            mask_tv.setVisibility(0);
                            Button bottom2 = (Button) treatActivity.findCachedView(ResourceIds.bottom);
                            bottom2.setEnabled(false);
                            ((Button) treatActivity.findCachedView(ResourceIds.bottom)).setBackgroundResource(R.drawable.shape_daddy_unenabled);
                            treatActivity.getViewModel().playSound("https://audio-host.example/audio/tips_of_treat.mp3");
                        }
                        // Both paths set status 2, so the next main-button click takes the guess
                        // step.
                        treatActivity.status = 2;
                        return;
                    case 2:
                        // The view model's daddy timer must already exist here, otherwise the
                        // click throws; cancelling it stops the waiting animation before the
                        // result countdown starts.
                        CountDownTimer daddyTimer = treatActivity.getViewModel().daddyTimer;
                        if (daddyTimer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daddyTimer");
                            throw null;
                        }
                        daddyTimer.cancel();
                        // Swaps the single center line for left and right lines and shows the
                        // countdown number; TreatCountdownListener.onTimeout restores this layout.
                        View center_line = treatActivity.findCachedView(ResourceIds.center_line);
                        center_line.setVisibility(8);
                        ConstraintLayout guess_process2 = (ConstraintLayout) treatActivity.findCachedView(ResourceIds.guess_process);
                        guess_process2.setVisibility(0);
                        View left_line = treatActivity.findCachedView(ResourceIds.left_line);
                        left_line.setVisibility(0);
                        View right_line = treatActivity.findCachedView(ResourceIds.right_line);
                        right_line.setVisibility(0);
                        TextView number_time = (TextView) treatActivity.findCachedView(ResourceIds.number_time);
                        number_time.setVisibility(0);
                        TextView please_pat2 = (TextView) treatActivity.findCachedView(ResourceIds.please_ready);
                        please_pat2.setText(treatActivity.getString(R.string.guess_daddy_fist));
                        Button bottom3 = (Button) treatActivity.findCachedView(ResourceIds.bottom);
                        bottom3.setText(treatActivity.getString(R.string.i_done));
                        Button bottom4 = (Button) treatActivity.findCachedView(ResourceIds.bottom);
                        // Disabling both the button and the child hand freezes the choice while
                        // the countdown runs; nothing here re-enables them.
                        bottom4.setEnabled(false);
                        ImageView child_hand = (ImageView) treatActivity.findCachedView(ResourceIds.child_hand);
                        child_hand.setEnabled(false);
                        ((Button) treatActivity.findCachedView(ResourceIds.bottom)).setBackgroundResource(R.drawable.shape_daddy_unenabled);
                        ((ImageView) treatActivity.findCachedView(ResourceIds.daddy_hand)).setImageResource(R.drawable.what_daddy_result);
                        // Same round % 3 index that action 1 uses for childImages, so the logged
                        // choice matches the shown hand: round 5 gives 2, "paper". A negative
                        // round gives a negative remainder, no case matches and the choice stays
                        // "".
                        switch (treatActivity.getViewModel().round % 3) {
                            case 0:
                                str = "scissors";
                                break;
                            case 1:
                                str = "rock";
                                break;
                            case 2:
                                str = "paper";
                                break;
                        }
                        String choose = str;
                        String audioId2 = String.valueOf(SharedPlayState.storyId);
                        String chapterId2 = String.valueOf(SharedPlayState.chapterId);
                        EventBuilder eventBuilder2 = a_2.c(null, "treat_play", "1", "audio_id", audioId2);
                        eventBuilder2.putString("chapter_id", chapterId2);
                        eventBuilder2.putString("choose", choose);
                        eventBuilder2.send(false);
                        GameViewModel viewModel2 = treatActivity.getViewModel();
                        // Result work runs on the IO dispatcher inside the view model's scope, so
                        // it is cancelled with the view model rather than with this click.
                        SyncScopeUtils.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), 0, new GuessResultContinuation(1, null), 2);
                        treatActivity.getViewModel();
                        // Status is not changed here; it stays 2 until the countdown listener's
                        // onTimeout sets 4 or 11.
                        TreatCountdownListener treatCountdownListener = new TreatCountdownListener(treatActivity);
                        CountDownTimer resultCountDown = new GameViewModel.ResultCountDown(treatCountdownListener);
                        resultCountDown.start();
                        return;
                    case 4:
                        treatActivity.reportOperation("next");
                        // -1 means the current chapter was not found in the playing story.
                        int index = -1;
                        PlayerManager instance = PlayerManager.instance;
                        ChapterPage playingStory = PlayerManager.getPlayingStory();
                        List<ChapterMedia> list;
                        // With no playing story the list stays null, index stays -1 and the click
                        // does nothing, leaving the activity open.
                        if (playingStory == null) {
                            list = null;
                        } else {
                            list = playingStory.chapters;
                        }
                        if (list != null) {
                            int position = 0;
                            // Linear search stops at the first chapter whose id equals the current
                            // one; position counts from 0.
                            for (ChapterMedia chapter : list) {
                                // Chapter ids are compared as strings, so SharedPlayState.chapterId is
                                // converted before matching.
                                if (Intrinsics.areEqual(chapter.chapterId, String.valueOf(SharedPlayState.chapterId))) {
                                    index = position;
                                    break;
                                }
                                position++;
                            }
                        }
                        if (index >= 0) {
                            try {
                                // The pending analytics event is set before playback starts. The
                                // finally block runs both after the return and after a caught
                                // exception, so the activity closes either way.
                                Analytics.pendingEvent = "treat_win";
                                PlayerManager.playChapter(PlayerManager.instance, String.valueOf(SharedPlayState.storyId), String.valueOf(SharedPlayState.chapterId), 0L, 12);
                                Logger.log("zzz", "finish.....");
                                return;
                            } catch (Exception e) {
                                Logger.log("zzz", e.toString());
                                return;
                            } finally {
                                treatActivity.finish();
                            }
                        } else {
                            return;
                        }
                    // Other statuses, such as 11 after a loss, reach here and only hide the buy
                    // button.
                    default:
                        return;
                }
            case 1:
                TreatActivity treatActivity2 = this.activity;
                // Child-hand tap, which can also dismiss the guide mask.
                ConstraintLayout top_mask2 = (ConstraintLayout) treatActivity2.findCachedView(ResourceIds.top_mask);
                // A visible mask means this game is guided: hiding it, enabling the bottom button
                // and starting the daddy animation gives the same state the no-guide path reaches
                // in status 1.
                if (top_mask2.getVisibility() == 0) {
                    ConstraintLayout top_mask3 = (ConstraintLayout) treatActivity2.findCachedView(ResourceIds.top_mask);
                    top_mask3.setVisibility(8);
                    ImageView row_iv2 = (ImageView) treatActivity2.findCachedView(ResourceIds.row_iv);
                    row_iv2.setVisibility(8);
                    Button mask_tv2 = (Button) treatActivity2.findCachedView(ResourceIds.mask_tv);
                    mask_tv2.setVisibility(8);
                    ((Button) treatActivity2.findCachedView(ResourceIds.bottom)).setBackgroundResource(R.drawable.shape_daddy_gift_btn);
                    Logger.log("zzz", "bottom...click...");
                    Button bottom_child = (Button) treatActivity2.findCachedView(ResourceIds.bottom);
                    bottom_child.setEnabled(true);
                    // One guided game is used up per dismissal. For example a stored 2 becomes 1,
                    // the next game is guided again, then 0, and later games skip the guide. The
                    // default -1 never gets here because -1 never shows the mask.
                    int need2 = LocalStore.getPreferences().getInt("NEED_GUIDE", -1) - 1;
                    SharedPreferences.Editor put = LocalStore.getPreferences().edit();
                    put.putInt("NEED_GUIDE", need2);
                    put.apply();
                    GameViewModel viewModel4 = treatActivity2.getViewModel();
                    ImageView daddy_hand2 = (ImageView) treatActivity2.findCachedView(ResourceIds.daddy_hand);
                    viewModel4.startDaddyAnimation(daddy_hand2);
                }
                // Pre-increment runs before the modulo, so each tap advances round and cycles the
                // hand: round 0 becomes 1, index 1, the "rock" image slot that the guess step logs
                // for the same index.
                int index3 = ++treatActivity2.getViewModel().round % 3;
                ((ImageView) treatActivity2.findCachedView(ResourceIds.child_hand)).setImageResource(treatActivity2.getViewModel().childImages[index3]);
                return;
            default:
                // Purchase button. VIP and non-VIP users are both tracked, with different
                // constants and the operation names "vip" and "buy".
                TreatActivity treatActivity3 = this.activity;
                String actionName;
                String str2 = "";
                if (SharedPlayState.isVip) {
                    String str3 = SharedPlayState.title;
                    if (str3 != null) {
                        str2 = str3;
                    }
                    String act = "vip";
                    Integer num = SharedPlayState.storyId;
                    Integer num2 = SharedPlayState.chapterId;
                    Integer goodsType = SharedPlayState.price;
                    // Null price becomes 0 and null title, chapter name and cover URL become "",
                    // so the tracking call receives no nulls for these.
                    Integer valueOf = Integer.valueOf(goodsType == null ? 0 : goodsType.intValue());
                    String str4 = SharedPlayState.chapterName;
                    if (str4 == null) {
                        str4 = "";
                    }
                    String str5 = SharedPlayState.coverUrl;
                    if (str5 != null) {
                        actionName = str5;
                    } else {
                        actionName = "";
                    }
                    ClickGuard.track(768, num, num2, valueOf, "treat", str2, str4, actionName, "buy_it_unlock", false, false);
                    // Before play (status 1) the click is logged as a treat_join with the action
                    // name. After a result (4 or 11) it is reported as an operation, and other
                    // statuses get only the tracking call.
                    int i5 = treatActivity3.status;
                    if (i5 != 1) {
                        if (i5 == 4 || i5 == 11) {
                            treatActivity3.reportOperation(act);
                            return;
                        }
                        return;
                    }
                    int audioId3 = SharedPlayState.storyId;
                    int chapterId3 = SharedPlayState.chapterId;
                    String scene2 = treatActivity3.scene;
                    String refer2 = treatActivity3.referrer;
                    if (refer2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("refer");
                        throw null;
                    }
                    EventBuilder eventBuilder3 = new EventBuilder(null, "treat_join", "1");
                    eventBuilder3.putInt("audio_id", audioId3);
                    eventBuilder3.putInt("chapter_id", chapterId3);
                    eventBuilder3.putString("scene", scene2);
                    eventBuilder3.putString("refer", refer2);
                    eventBuilder3.putString("action", act);
                    eventBuilder3.send(false);
                    return;
                }
                // Non-VIP path mirrors the VIP one, with the "treat_audio" source, an empty
                // trailing label and a true flag instead of false.
                String str6 = SharedPlayState.title;
                if (str6 != null) {
                    str2 = str6;
                }
                Integer num3 = SharedPlayState.storyId;
                Integer num4 = SharedPlayState.chapterId;
                Integer goodsType2 = SharedPlayState.price;
                Integer valueOf2 = Integer.valueOf(goodsType2 == null ? 0 : goodsType2.intValue());
                String str7 = SharedPlayState.chapterName;
                if (str7 == null) {
                    str7 = "";
                }
                String str8 = SharedPlayState.coverUrl;
                if (str8 != null) {
                    actionName = str8;
                } else {
                    actionName = "";
                }
                ClickGuard.track(512, num3, num4, valueOf2, "treat_audio", str2, str7, actionName, "", true, false);
                // Same status split as the VIP branch, reporting "buy" instead of "vip".
                int i6 = treatActivity3.status;
                if (i6 != 1) {
                    if (i6 == 4 || i6 == 11) {
                        treatActivity3.reportOperation("buy");
                        return;
                    }
                    return;
                }
                int audioId4 = SharedPlayState.storyId;
                int chapterId4 = SharedPlayState.chapterId;
                String scene3 = treatActivity3.scene;
                String refer3 = treatActivity3.referrer;
                if (refer3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refer");
                    throw null;
                }
                EventBuilder eventBuilder4 = new EventBuilder(null, "treat_join", "1");
                eventBuilder4.putInt("audio_id", audioId4);
                eventBuilder4.putInt("chapter_id", chapterId4);
                eventBuilder4.putString("scene", scene3);
                eventBuilder4.putString("refer", refer3);
                eventBuilder4.putString("action", "buy");
                eventBuilder4.send(false);
                return;
        }
    }
}
