/*
 * Handles clicks on the share-or-free-unlock screen, with the action code choosing between two
 * kinds of click. Action 0 on a loaded screen finds the unlocked chapter in the playing story,
 * plays it and closes the screen. On a screen that is not loaded it starts an unlock or share
 * request and logs a join event. Any other action opens payment, with arguments that depend on VIP
 * status, and then either records an operation on a loaded screen or logs a join event. Every
 * branch reads story, chapter, type, price and text from SharedPlayState, and the activity's scene
 * and refer must be set before a join event is sent.
 */
package app.guide;

import android.view.View;

import com.evmeria.android.ilisten.watch.play.ui.WorksShareOrFreeUnlockActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldatra.android.common.util.SharedPlayState;

import java.util.Iterator;

import analytics.EventBuilder;
import app.nav.ResourceIds;
import app.play.viewmodel.GuessResultFlow;
import app.play.viewmodel.PlayViewModel;
import app.play.viewmodel.ShareUrlFlow;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import app.sync.records.SyncScopeUtils;
import guard.ClickGuard;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import player.PlayerManager;
import kotlinx.coroutines.Dispatchers;
import analytics.Analytics;
import androidx.lifecycle.ViewModelKt;

public final class UnlockClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. 0 takes the play or unlock path, and any other value takes
     * the payment path.
     */
    public final int action;
    /**
     * Screen whose loaded flag, scene, refer and view model are read. The play path finishes it.
     */
    public final WorksShareOrFreeUnlockActivity activity;

    public UnlockClickListener(WorksShareOrFreeUnlockActivity worksShareOrFreeUnlockActivity, int i) {
        this.action = i;
        this.activity = worksShareOrFreeUnlockActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        WorksShareOrFreeUnlockActivity worksShareOrFreeUnlockActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = WorksShareOrFreeUnlockActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(worksShareOrFreeUnlockActivity, "this$0");
                // When loaded is true, onClick returns from inside this block. The request and
                // join-event code below therefore runs only for a screen that is not loaded.
                boolean z = worksShareOrFreeUnlockActivity.loaded;
                int i3 = -1;
                if (z) {
                    String str = worksShareOrFreeUnlockActivity.TAG;
                    worksShareOrFreeUnlockActivity.trackOperation("next");
                    PlayerManager playerManager = PlayerManager.instance;
                    ChapterPage chapterPage = PlayerManager.getPlayingStory();
                    // Position of the unlocked chapter in the playing story, -1 if absent
                    if (chapterPage != null && chapterPage.chapters != null) {
                        i3 = 0;
                        Iterator<ChapterMedia> it = chapterPage.chapters.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                i3 = -1;
                                break;
                            } else if (Intrinsics.areEqual(it.next().chapterId, String.valueOf(SharedPlayState.chapterId))) {
                                break;
                            } else {
                                i3++;
                            }
                        }
                    }
                    // No match, or no playing story, returns here before the try. Nothing plays
                    // and the screen stays open.
                    if (i3 < 0) {
                        return;
                    }
                    // The finally runs after either return, so the activity finishes whether
                    // playChapter succeeds or throws. An exception is only logged.
                    try {
                        // The scene is set first, so it is already in place while playChapter
                        // runs.
                        Analytics.playScene = "treat_win";
                        PlayerManager.playChapter(PlayerManager.instance, String.valueOf(SharedPlayState.storyId), String.valueOf(SharedPlayState.chapterId), 0L, 12);
                        Logger.log(str, "finish.....");
                        return;
                    } catch (Exception e) {
                        Logger.log(str, e.toString());
                        return;
                    } finally {
                        worksShareOrFreeUnlockActivity.finish();
                    }
                }
                // Type 1 sends an unlock request built from the current story and chapter. Any
                // other type asks the view model for a share URL instead.
                if (SharedPlayState.type == 1) {
                    ((RefreshView) worksShareOrFreeUnlockActivity.getView(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
                    PlayViewModel viewModel = worksShareOrFreeUnlockActivity.getViewModel();
                    int i4 = SharedPlayState.type;
                    // getClass() here only forces a null check on the view model.
                    viewModel.getClass();
                    // Example body for story 7, chapter 42, type 1:
                    // {"audio_ids":[7],"chapter_ids":[42],"type":1}.
                    JsonObject jsonObject = new JsonObject();
                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(Integer.valueOf(SharedPlayState.storyId));
                    JsonArray jsonArray2 = new JsonArray();
                    jsonArray2.add(Integer.valueOf(SharedPlayState.chapterId));
                    jsonObject.add("audio_ids", jsonArray);
                    jsonObject.add("chapter_ids", jsonArray2);
                    jsonObject.addProperty("type", Integer.valueOf(i4));
                    // Runs on the IO dispatcher inside viewModelScope, so the request is cancelled
                    // if the view model is cleared.
                    SyncScopeUtils.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), 0, new GuessResultFlow(jsonObject, viewModel, null), 2);
                } else {
                    PlayViewModel viewModel2 = worksShareOrFreeUnlockActivity.getViewModel();
                    viewModel2.getClass();
                    // This launch uses a new IO scope instead of the view model scope, so it is
                    // not tied to the view model's lifetime.
                    SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new ShareUrlFlow(viewModel2, null), 3);
                }
                int i5 = SharedPlayState.storyId;
                int i6 = SharedPlayState.chapterId;
                String str2 = worksShareOrFreeUnlockActivity.scene;
                // scene and refer are required here. If the activity has not set them, the click
                // ends in UninitializedPropertyAccessException after the request has already been
                // launched.
                if (str2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scene");
                    throw null;
                }
                String str3 = worksShareOrFreeUnlockActivity.refer;
                if (str3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refer");
                    throw null;
                }
                // One treat_join event per click on a screen that is not loaded, tagged with
                // action play.
                EventBuilder eventBuilder = new EventBuilder(null, "treat_join", "1");
                eventBuilder.putInt("audio_id", i5);
                eventBuilder.putInt("chapter_id", i6);
                eventBuilder.putString("scene", str2);
                eventBuilder.putString("refer", str3);
                eventBuilder.putString("action", "play");
                eventBuilder.send(false);
                return;
            default:
                int i7 = WorksShareOrFreeUnlockActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(worksShareOrFreeUnlockActivity, "this$0");
                // VIP users and other users open payment with different flow codes, product types,
                // sources and flags.
                if (SharedPlayState.isVip) {
                    // The product type follows the unlock type: 1 gives "treat", and any other
                    // value gives "share".
                    String str4 = SharedPlayState.type == 1 ? "treat" : "share";
                    Integer num = SharedPlayState.storyId;
                    Integer num2 = SharedPlayState.chapterId;
                    Integer num3 = SharedPlayState.price;
                    // A null price is sent as 0. Null title, chapter name and cover URL are sent
                    // as empty strings, so openPayment never receives null for these.
                    int intValue = num3 != null ? num3.intValue() : 0;
                    String str5 = SharedPlayState.title;
                    if (str5 == null) {
                        str5 = "";
                    }
                    String str6 = SharedPlayState.chapterName;
                    if (str6 == null) {
                        str6 = "";
                    }
                    String str7 = SharedPlayState.coverUrl;
                    ClickGuard.openPayment(768, num, num2, intValue, str4, str5, str6, str7 == null ? "" : str7, "buy_it_unlock", false, false);
                    // A loaded screen only records the vip operation. The join event below is sent
                    // only when the screen is not loaded, as in the play path.
                    if (worksShareOrFreeUnlockActivity.loaded) {
                        worksShareOrFreeUnlockActivity.trackOperation("vip");
                        return;
                    }
                    int i8 = SharedPlayState.storyId;
                    int i9 = SharedPlayState.chapterId;
                    String str8 = worksShareOrFreeUnlockActivity.scene;
                    if (str8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scene");
                        throw null;
                    }
                    String str9 = worksShareOrFreeUnlockActivity.refer;
                    if (str9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("refer");
                        throw null;
                    }
                    EventBuilder vipEventBuilder = new EventBuilder(null, "treat_join", "1");
                    vipEventBuilder.putInt("audio_id", i8);
                    vipEventBuilder.putInt("chapter_id", i9);
                    vipEventBuilder.putString("scene", str8);
                    vipEventBuilder.putString("refer", str9);
                    vipEventBuilder.putString("action", "vip");
                    vipEventBuilder.send(false);
                    return;
                }
                // The non-VIP product type gets an _audio suffix. Example: type 2 gives
                // "share_audio".
                String str10 = SharedPlayState.type == 1 ? "treat_audio" : "share_audio";
                Integer num4 = SharedPlayState.storyId;
                Integer num5 = SharedPlayState.chapterId;
                Integer num6 = SharedPlayState.price;
                int intValue2 = num6 != null ? num6.intValue() : 0;
                String str11 = SharedPlayState.title;
                if (str11 == null) {
                    str11 = "";
                }
                String str12 = SharedPlayState.chapterName;
                if (str12 == null) {
                    str12 = "";
                }
                String str13 = SharedPlayState.coverUrl;
                // Unlike the VIP call, this passes an empty source and true for the first flag.
                ClickGuard.openPayment(512, num4, num5, intValue2, str10, str11, str12, str13 == null ? "" : str13, "", true, false);
                // Same split as the VIP branch: a loaded screen records buy, and any other screen
                // sends treat_join with action buy.
                if (worksShareOrFreeUnlockActivity.loaded) {
                    worksShareOrFreeUnlockActivity.trackOperation("buy");
                    return;
                }
                int i10 = SharedPlayState.storyId;
                int i11 = SharedPlayState.chapterId;
                String str14 = worksShareOrFreeUnlockActivity.scene;
                if (str14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scene");
                    throw null;
                }
                String str15 = worksShareOrFreeUnlockActivity.refer;
                if (str15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refer");
                    throw null;
                }
                EventBuilder buyEventBuilder = new EventBuilder(null, "treat_join", "1");
                buyEventBuilder.putInt("audio_id", i10);
                buyEventBuilder.putInt("chapter_id", i11);
                buyEventBuilder.putString("scene", str14);
                buyEventBuilder.putString("refer", str15);
                buyEventBuilder.putString("action", "buy");
                buyEventBuilder.send(false);
                return;
        }
    }
}
