/*
 * Turns one click on a list row or button into the matching screen or adapter action, chosen by an
 * integer kind fixed at construction. Each kind reads target and arg as a specific pair of types,
 * such as a screen and a row holder, or a callback and a data item. Some kinds only forward the
 * item to a listener; others open screens, start payment, or build a playback list and run it
 * through a chain of checks. Six kinds share the static ClickGuard.lastClickTime, so an accepted
 * click in any of them blocks the others for 500 ms.
 */
package app.click;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.contact.ContactRankActivity;
import com.evmeria.android.ilisten.watch.contact.ContactRelationUpdateActivity;
import com.evmeria.android.ilisten.watch.daddy.DaddyGiftActivity;
import com.evmeria.android.ilisten.watch.daddy.PetClothingListActivity;
import com.evmeria.android.ilisten.watch.daddy.PetClothingSelectActivity;
import com.evmeria.android.ilisten.watch.good.GoodListActivity;
import com.evmeria.android.ilisten.watch.mine.ui.PocketListenedListActivity;
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;
import com.evmeria.android.ilisten.watch.story.ui.CategoryListActivity;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import analytics.EventBuilder;
import app.clothing.ClothingListAdapter;
import analytics.Analytics;
import androidx.lifecycle.ViewModelKt;
import config.AppConfig;
import app.contact.RankViewHolder;
import app.contact.RelationViewHolder;
import model.RankItem;
import app.contact.viewmodel.ContactViewModel;
import app.contact.viewmodel.LoadContactByIdContinuation;
import app.good.list.GoodItemViewHolder;
import order.summary.PriceSummary;
import app.mine.CateListPlayCallback;
import app.mine.PurchasedCateViewHolder;
import app.mine.PocketLikedListFragment;
import app.mine.PocketListenedPlayCallback;
import app.mine.PocketListenedViewHolder;
import app.mine.PurchasedGridViewHolder;
import app.mine.PurchasedListFragment;
import app.mine.PurchasedPlayCallback;
import app.mine.adapter.AvatarHeadwearAdapter;
import app.mine.adapter.ItemListAdapter;
import app.mine.adapter.ListItem;
import app.mine.adapter.ShellAdapter;
import app.mine.adapter.UserStateAdapter;
import model.JoinedFields;
import app.model3.PlayRecord;
import app.model4.Record;
import app.model5.Story;
import app.nav.ResourceIds;
import app.pay.PayController;
import app.permission2.FlowStep;
import app.permission2.FunctionGateStep;
import app.permission2.HealthGuardStep;
import app.permission2.NetworkPermissionValidator;
import app.permission2.PassThroughStep;
import app.permission2.StepChain;
import app.plaza.adapter.FootprintAdapter;
import app.plaza.adapter.NewsSubpageAdapter;
import app.plaza.model.MessageItem;
import app.plaza.model.UserState;
import app.model2.ProgressRecord;
import app.story.ChapterPage;
import app.story.category.CategoryAdapter;
import app.story.category.HotRankingAdapter;
import app.story.category.HotStoryAdapter;
import app.story.category.ImageTextAdapter;
import category.CategoryItem;
import model.ImageTextItem;
import app.bean.RankingItem;
import model.RouteEvent;
import app.story.model.AudioDetail;
import app.story.model.LotteryResult;
import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;
import guard.ClickGuard;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import player.PlayerManager;
import kotlin.jvm.internal.Intrinsics;
import tracking.EventSender;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 通用点击监听：按 {@code kind} 把点击分派给 {@code target} 与 {@code arg} 对应的处理逻辑。
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Picks the switch branch in onClick; numbers 0 to 28 have their own branches and every other
     * value falls to the default branch.
     */
    public final int kind;
    /**
     * First object the chosen branch casts to its type: usually the screen, adapter or listener
     * that handles the click, but in kinds 5, 12 and 26 it is the clicked data item.
     */
    public final Object target;
    /**
     * Second object the branch casts to its type: the item, row holder, callback or adapter paired
     * with target, depending on kind.
     */
    public final Object arg;

    /**
     * Runs once per click on the view this listener is attached to; a target or arg of the wrong
     * type for the kind throws ClassCastException at the cast.
     */
    @Override
    public final void onClick(View view) {
        // Each case returns on its own, so no branch falls through into the next.
        switch (kind) {
            case 0: {
                ScoreTopicAdapter adapter = (ScoreTopicAdapter) target;
                Record data = (Record) arg;
                // These Kotlin checks throw if the captured adapter or item is null, so nothing
                // below runs for a null pair.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(data, "$item");
                // The topic listener is optional; with none set, the click does nothing.
                ScoreTopicAdapter.OnTopicClickListener listener = adapter.topicClickListener;
                if (listener != null) {
                    listener.onItemClick(data);
                }
                return;
            }
            case 1: {
                ContactRankActivity ctx = (ContactRankActivity) target;
                RankViewHolder holder = (RankViewHolder) arg;
                int holderFlag = RankViewHolder.defaultValue;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // The rank row reacts only when the config flag equals 1; any other value makes
                // the click a no-op, with no loading indicator.
                if (AppConfig.showTopListUserAction == 1) {
                    // The loading indicator is shown before the lookup starts, so the request
                    // launched below has to end it.
                    loading.ClickGuard.showLoading(ctx);
                    ContactViewModel viewModel = ctx.contactViewModel;
                    // Throws UninitializedPropertyAccessException when the screen's view model was
                    // never assigned; the throw null after it is never reached.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mContactViewModel");
                        throw null;
                    }
                    // The holder's rank item must be bound before a click; an unbound holder
                    // throws here instead of loading a wrong contact.
                    RankItem data = holder.rank;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("m");
                        throw null;
                    }
                    int contactId = data.userId;
                    // Runs the contact lookup by user id on the IO dispatcher inside the view
                    // model's scope, so work stops when that scope is cancelled.
                    SyncScopeUtils.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), 0,
                            new LoadContactByIdContinuation(viewModel, contactId, null), 2);
                }
                return;
            }
            case 2: {
                ContactRelationUpdateActivity ctx = (ContactRelationUpdateActivity) target;
                RelationViewHolder holder;
                holder = (RelationViewHolder) arg;
                int holderFlag = RelationViewHolder.defaultValue;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                int sync = ContactRelationUpdateActivity.defaultValue;
                ArrayList<ContactRelationUpdateActivity.RelationOption> list = ctx.items;
                // The option bound to this row must be set; otherwise the Kotlin late-init check
                // throws.
                ContactRelationUpdateActivity.RelationOption data = holder.selectedItem;
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("m");
                    throw null;
                }
                // indexOf uses equals on the options list, so an option not in the list stores -1
                // as the selection.
                ctx.selectedRelation = list.indexOf(data);
                // Redraws every row, so the old selection is cleared and the new one shown in one
                // pass.
                ctx.adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                DaddyGiftActivity ctx = (DaddyGiftActivity) target;
                LotteryResult data;
                data = (LotteryResult) arg;
                int tmp = DaddyGiftActivity.defaultValue;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intrinsics.checkNotNullParameter(data, "$it");
                // 500ms 内的重复点击不处理
                long now = SystemClock.elapsedRealtime();
                // ClickGuard.lastClickTime is one static value shared by kinds 3, 6, 7, 8, 9 and
                // 16, so a tap here within 500 ms of an accepted tap in any of them is ignored
                // too.
                long elapsed = now - ClickGuard.lastClickTime;
                boolean fastClick;
                // Example: last accepted at 10000 ms and now 10300 gives elapsed 300, so the tap
                // is dropped and the stored time stays 10000; at 10600 elapsed is 600, so it
                // passes and 10600 is stored.
                if (0L < elapsed && elapsed < 500L) {
                    fastClick = true;
                } else {
                    // Only accepted taps move the stored time, so steady rapid tapping still gets
                    // one tap through every 500 ms, counted from the last accepted one.
                    ClickGuard.lastClickTime = now;
                    fastClick = false;
                }
                if (!fastClick) {
                    // After a finished draw a tap just closes the screen; in every other state it
                    // claims the prize for this lottery result, with the flag passed as true.
                    if (ctx.drawn && ctx.finished) {
                        ctx.finish();
                    } else {
                        ctx.receivePrize(data, true);
                    }
                }
                return;
            }
            case 4: {
                PetClothingListActivity ctx = (PetClothingListActivity) target;
                PlayRecord itemVO;
                itemVO = (PlayRecord) arg;
                int tmp = PetClothingListActivity.defaultValue;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intrinsics.checkNotNullParameter(itemVO, "$itemVO");
                UserSession.INSTANCE.getClass();
                // A signed-out user gets a login QR flow instead of the dressing page; no event is
                // sent in that case.
                if (!UserSession.isLoggedIn()) {
                    // Only the title and a zero status are set; every other field is null.
                    QrInfo qrInfo = new QrInfo();
                    qrInfo.title = "petDressRoom";
                    qrInfo.status = 0;
                    qrInfo.subtitle = null;
                    qrInfo.width = null;
                    qrInfo.height = null;
                    qrInfo.content = null;
                    qrInfo.type = null;
                    qrInfo.token = null;
                    qrInfo.sessionId = null;
                    MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
                    // Starts the QR login in a new scope on the main dispatcher, because that work
                    // updates this screen.
                    SyncScopeUtils.launch(SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, 0,
                            new LoginQrLaunch(ctx, qrInfo, null), 3);
                } else if (!Intrinsics.areEqual(
                        ((TextView) ctx.findViewCached(ResourceIds.tvPetClothingState)).getText(), "已装扮")) {
                    // A null selection counts as position 0, the same value sent as the position
                    // extra and used for the record lookup below.
                    Integer selectedIndex = ctx.selectedPosition;
                    int position = selectedIndex != null ? selectedIndex : 0;
                    List<PlayRecord> items = ctx.getAdapter().dataHolder.items;
                    Integer selectedIndex2 = ctx.selectedPosition;
                    // The selected position must lie inside the adapter list; with the null
                    // fallback to 0, an empty list throws IndexOutOfBoundsException here.
                    PlayRecord currentRecord = items.get(selectedIndex2 != null ? selectedIndex2 : 0);
                    Intrinsics.checkNotNullExpressionValue(currentRecord, "mAdapter.data[nowSelectPosition?:0]");
                    // The record sent is the one at the selected position, which can differ from
                    // itemVO, the record this listener was built with.
                    PlayRecord selectedRecord = currentRecord;
                    Intent intent = new Intent(ctx, PetClothingSelectActivity.class);
                    intent.putExtra("itemVO", selectedRecord);
                    intent.putExtra("pageType", 3);
                    intent.putExtra("position", position);
                    // Request code 2 lets this screen tell the picker's result from other results
                    // in onActivityResult.
                    ctx.startActivityForResult(intent, 2);
                    // Two events with the same content are built: one with EventBuilder and one
                    // with EventSender.
                    EventBuilder b = new EventBuilder(ctx, "pet_dress", "1");
                    Integer chapterIdA = itemVO.chapterId;
                    // canuse is "y" only when itemVO.chapterId is 1; a null chapterId counts as 2,
                    // so it gives "n".
                    b.putString("canuse", (chapterIdA != null ? chapterIdA.intValue() : 2) == 1 ? "y" : "n");
                    List<PlayRecord> items2 = ctx.getAdapter().dataHolder.items;
                    Integer selectedIndex3 = ctx.selectedPosition;
                    // dress_id comes from the record at the selected position, not from itemVO,
                    // and a null id is sent as 0.
                    Integer idA = items2.get(selectedIndex3 != null ? selectedIndex3.intValue() : 0).id;
                    b.putInt("dress_id", idA != null ? idA.intValue() : 0);
                    b.send(false);
                    EventSender eventSender = new EventSender(ctx, "pet_dress");
                    Integer chapterIdB = itemVO.chapterId;
                    // Same rule as above with the test flipped: chapterId other than 1, or null,
                    // gives "n".
                    eventSender.putString("canuse", (chapterIdB != null ? chapterIdB.intValue() : 2) != 1 ? "n" : "y");
                    List<PlayRecord> items3 = ctx.getAdapter().dataHolder.items;
                    Integer selectedIndex4 = ctx.selectedPosition;
                    Integer idB = items3.get(selectedIndex4 != null ? selectedIndex4.intValue() : 0).id;
                    // EventSender takes the value first and the key second, the reverse of
                    // EventBuilder.putInt above.
                    eventSender.putInt(idB != null ? idB.intValue() : 0, "dress_id");
                    eventSender.send();
                }
                return;
            }
            case 5: {
                PlayRecord vo = (PlayRecord) target;
                ClothingListAdapter.OnItemClickListener callback = (ClothingListAdapter.OnItemClickListener) arg;
                int count = ClothingListAdapter.ClothingViewHolder.layoutType;
                Intrinsics.checkNotNullParameter(vo, "$vo");
                Intrinsics.checkNotNullParameter(callback, "$onItemClickListener");
                Integer itemId = vo.id;
                // An id of -1 blocks the callback; a null id or any other value passes.
                if (itemId == null || itemId.intValue() != -1) {
                    callback.onItemClick(vo);
                }
                return;
            }
            case 6: {
                GoodListActivity ctx = (GoodListActivity) target;
                GoodItemViewHolder holder = (GoodItemViewHolder) arg;
                int habd = GoodItemViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // 500ms 内的重复点击不处理
                long now = SystemClock.elapsedRealtime();
                // Same 500 ms guard and shared timestamp as in kind 3, so a tap here right after
                // an accepted tap on another guarded list is dropped.
                long elapsed = now - ClickGuard.lastClickTime;
                boolean fastClick;
                if (0L < elapsed && elapsed < 500L) {
                    fastClick = true;
                } else {
                    ClickGuard.lastClickTime = now;
                    fastClick = false;
                }
                if (!fastClick) {
                    // The good must have been bound to the holder; an unbound holder throws
                    // instead of starting a payment.
                    PriceSummary.LineItem data = holder.good;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("good");
                        throw null;
                    }
                    int quantity = GoodListActivity.defaultValue;
                    // The long quantity is sent as its decimal string, for example 3 becomes "3".
                    String quantityStr = Long.valueOf(data.quantity).toString();
                    String action = ctx.action;
                    String price = null;
                    BigDecimal unitPrice = data.unitPrice;
                    if (unitPrice != null) {
                        // toPlainString avoids exponent form, so a price of 1E+1 is sent as "10"
                        // rather than "1E+1".
                        price = unitPrice.toPlainString();
                    }
                    // A missing unit price is sent as an empty string; the fourth argument is
                    // always empty, and the screen's current action is passed through.
                    PayController.pay(ctx, quantityStr, action, "", price == null ? "" : price, data.name);
                }
                return;
            }
            case 7: {
                PocketLikedListFragment ctx = (PocketLikedListFragment) target;
                AudioDetail itemVO = (AudioDetail) arg;
                int size = PurchasedCateViewHolder.defaultValue;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // 500ms 内的重复点击不处理
                long now = SystemClock.elapsedRealtime();
                // Shares the 500 ms guard and timestamp described in kind 3.
                long elapsed = now - ClickGuard.lastClickTime;
                boolean fastClick;
                if (0L < elapsed && elapsed < 500L) {
                    fastClick = true;
                } else {
                    ClickGuard.lastClickTime = now;
                    fastClick = false;
                }
                if (!fastClick) {
                    Intrinsics.checkNotNullExpressionValue(itemVO, "vo");
                    int playIndex = PocketLikedListFragment.defaultTabIndex;
                    PlayerManager controller = PlayerManager.instance;
                    // If this liked audio is already the one playing, the player screen opens with
                    // no new queue.
                    if (PlayerManager.isPlayingStory(String.valueOf(itemVO.audio_id))) {
                        int tab_index = PlayingActivity.DEFAULT_INDEX;
                        PlayingActivity.Launcher.start(ctx.getActivity());
                    } else {
                        // Converts every liked item in list order, so the play queue has the same
                        // order and length as the screen's list.
                        ArrayList<ChapterPage> audios = new ArrayList<>();
                        ArrayList<AudioDetail> audioDetails = ctx.items;
                        Iterator<AudioDetail> iterator = audioDetails.iterator();
                        while (iterator.hasNext()) {
                            AudioDetail audio = iterator.next();
                            ChapterPage audio1 = audio.toStoryMedia();
                            audios.add(audio1);
                        }
                        // indexOf uses equals; an item no longer in the list gives -1 and the
                        // click does nothing.
                        int index = audioDetails.indexOf(itemVO);
                        // The size test always passes once the index is found, because the queue
                        // has one entry per list item.
                        if ((index != -1) && (index < audios.size())) {
                            // The four steps run in the order added, starting at index 0, and the
                            // callback receives the queue and the clicked item at the end of the
                            // chain.
                            StepChain stepChain = new StepChain();
                            NetworkPermissionValidator netPermValidator = new NetworkPermissionValidator();
                            ArrayList<FlowStep> steps = stepChain.steps;
                            steps.add(netPermValidator);
                            HealthGuardStep healthStep = new HealthGuardStep();
                            steps.add(healthStep);
                            String pageKey = Analytics.referPage;
                            // The gate step is built with 2 and the current Analytics.referPage
                            // value read at click time.
                            FunctionGateStep funcStep = new FunctionGateStep(2, pageKey);
                            steps.add(funcStep);
                            PassThroughStep pass = new PassThroughStep();
                            steps.add(pass);
                            stepChain.runFrom(0, new CateListPlayCallback(ctx, audios, itemVO));
                        }
                    }
                }
                return;
            }
            case 8: {
                PocketListenedListActivity ctx = (PocketListenedListActivity) target;
                Story itemVO = (Story) arg;
                int sizeD = PocketListenedViewHolder.defaultValue;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // 500ms 内的重复点击不处理
                long now = SystemClock.elapsedRealtime();
                // Shares the 500 ms guard and timestamp described in kind 3.
                long elapsed = now - ClickGuard.lastClickTime;
                boolean fastClick;
                if (0L < elapsed && elapsed < 500L) {
                    fastClick = true;
                } else {
                    ClickGuard.lastClickTime = now;
                    fastClick = false;
                }
                if (!fastClick) {
                    Intrinsics.checkNotNullExpressionValue(itemVO, "vo");
                    int index2 = PocketListenedListActivity.initialValue;
                    PlayerManager videoManager = PlayerManager.instance;
                    // Compares the story's own id as a string with what the player reports as
                    // playing; on a match the player screen opens through a plain Intent.
                    if (PlayerManager.isPlayingStory(String.valueOf(itemVO.id))) {
                        Intent intent0 = new Intent(ctx, PlayingActivity.class);
                        ctx.startActivity(intent0);
                    } else {
                        // Each story becomes a chapter page built inline rather than through
                        // toStoryMedia: story id and chapter id as strings, the name or "" for
                        // null, an empty list, and zero or empty defaults.
                        ArrayList<ChapterPage> audios0 = new ArrayList<>();
                        ArrayList<Story> modules = ctx.items;
                        Iterator<Story> iter = modules.iterator();
                        while (iter.hasNext()) {
                            Story module = iter.next();
                            AudioDetail.Companion companion = AudioDetail.Companion;
                            Intrinsics.checkNotNullExpressionValue(module, "module");
                            companion.getClass();
                            ArrayList emptyList = new ArrayList<>();
                            int mediaType = module.mediaType;
                            // 0、1 原样保留，其余类型归为 2
                            int mappedType = mediaType != 0 ? mediaType != 1 ? 2 : 1 : 0;
                            String title = module.name;
                            ChapterPage storyMedia = new ChapterPage(String.valueOf(module.id),
                                    String.valueOf(module.chapterId), title == null ? "" : title, mappedType,
                                    emptyList, 0, "", 0, module.mediaType == 0, 6656);
                            audios0.add(storyMedia);
                        }
                        // indexOf uses equals on the stories; an absent story gives -1 and nothing
                        // plays.
                        int index3 = modules.indexOf(itemVO);
                        if ((index3 != -1) && (index3 < audios0.size())) {
                            // Looks up the index again, which gives the same position as index3
                            // because the list is not changed in between.
                            ChapterPage item0 = audios0.get(modules.indexOf(itemVO));
                            Intrinsics.checkNotNullExpressionValue(item0, "audios[modules.indexOf(item)]");
                            StepChain chain0 = new StepChain();
                            NetworkPermissionValidator netPermValidator0 = new NetworkPermissionValidator();
                            ArrayList<FlowStep> steps0 = chain0.steps;
                            steps0.add(netPermValidator0);
                            HealthGuardStep healthStep0 = new HealthGuardStep();
                            steps0.add(healthStep0);
                            String pageKey0 = Analytics.referPage;
                            FunctionGateStep funcStep0 = new FunctionGateStep(2, pageKey0);
                            steps0.add(funcStep0);
                            PassThroughStep pass0 = new PassThroughStep();
                            steps0.add(pass0);
                            // Unlike kinds 7 and 9, the callback gets the converted chapter page
                            // instead of the raw clicked item.
                            chain0.runFrom(0, new PocketListenedPlayCallback(ctx, audios0, item0));
                        }
                    }
                }
                return;
            }
            case 9: {
                PurchasedListFragment ctx = (PurchasedListFragment) target;
                AudioDetail itemVO = (AudioDetail) arg;
                int szAlt = PurchasedGridViewHolder.defaultValue;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // 500ms 内的重复点击不处理
                long now = SystemClock.elapsedRealtime();
                // Shares the 500 ms guard and timestamp described in kind 3.
                long elapsed = now - ClickGuard.lastClickTime;
                boolean fastClick;
                if (0L < elapsed && elapsed < 500L) {
                    fastClick = true;
                } else {
                    ClickGuard.lastClickTime = now;
                    fastClick = false;
                }
                if (!fastClick) {
                    Intrinsics.checkNotNullExpressionValue(itemVO, "vo");
                    int playIndex2 = PurchasedListFragment.DEFAULT_ZERO;
                    PlayerManager mgr = PlayerManager.instance;
                    // A match on audio_id only opens the player screen; the current queue is left
                    // as it is.
                    if (PlayerManager.isPlayingStory(String.valueOf(itemVO.audio_id))) {
                        int day = PlayingActivity.DEFAULT_INDEX;
                        PlayingActivity.Launcher.start(ctx.getActivity());
                    } else {
                        // The purchased items become the play queue, one page each, in list order.
                        ArrayList<ChapterPage> playList = new ArrayList<>();
                        ArrayList<AudioDetail> data = ctx.items;
                        Iterator<AudioDetail> iterator0 = data.iterator();
                        while (iterator0.hasNext()) {
                            AudioDetail current = iterator0.next();
                            ChapterPage storyMedia0 = current.toStoryMedia();
                            playList.add(storyMedia0);
                        }
                        // An item missing from the list gives -1, so no chain runs and the click
                        // is silently dropped.
                        int orderA = data.indexOf(itemVO);
                        if ((orderA != -1) && (orderA < playList.size())) {
                            // Same step order as kind 7: network, health, function gate with 2 and
                            // the refer page, then pass-through, started at step 0.
                            StepChain stepChainA = new StepChain();
                            NetworkPermissionValidator networkValidator = new NetworkPermissionValidator();
                            ArrayList<FlowStep> stepList = stepChainA.steps;
                            stepList.add(networkValidator);
                            HealthGuardStep guardStep = new HealthGuardStep();
                            stepList.add(guardStep);
                            String ref0 = Analytics.referPage;
                            FunctionGateStep gateStep = new FunctionGateStep(2, ref0);
                            stepList.add(gateStep);
                            PassThroughStep passStep = new PassThroughStep();
                            stepList.add(passStep);
                            stepChainA.runFrom(0, new PurchasedPlayCallback(ctx, playList, itemVO));
                        }
                    }
                }
                return;
            }
            case 10: {
                ItemListAdapter.OnItemClickListener callback = (ItemListAdapter.OnItemClickListener) target;
                // Forwards the bound item to the callback as it is, with no click guard.
                ListItem val_1 = (ListItem) arg;
                int viewCode = ItemListAdapter.ItemViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(val_1, "$item");
                callback.onItemClick(val_1);
                return;
            }
            case 11: {
                ShellAdapter.OnShellItemClickListener callback_0 = (ShellAdapter.OnShellItemClickListener) target;
                JoinedFields joined = (JoinedFields) arg;
                int typeA = ShellAdapter.ShellItemViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(callback_0, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(joined, "$vo");
                // No guard or filter; every click reaches the shell listener.
                callback_0.onItemClick(joined);
                return;
            }
            case 12: {
                UserState state = (UserState) target;
                AvatarHeadwearAdapter.OnAvatarClickListener callback_1 =
                        (AvatarHeadwearAdapter.OnAvatarClickListener) arg;
                int typeB = AvatarHeadwearAdapter.AvatarViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(state, "$vo");
                Intrinsics.checkNotNullParameter(callback_1, "$onItemClickListener");
                Integer idC = state.id;
                // Like kind 5, an id of -1 is skipped while a null id still reaches the callback.
                if (idC == null || idC.intValue() != -1) {
                    callback_1.onItemClick(state);
                }
                return;
            }
            case 13: {
                UserStateAdapter.OnItemClickListener callback_2 = (UserStateAdapter.OnItemClickListener) target;
                UserState vo = (UserState) arg;
                int segment = UserStateAdapter.ViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(callback_2, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(vo, "$vo");
                // Forwards every click with no guard or id filter.
                callback_2.onItemClick(vo);
                return;
            }
            case 14: {
                FootprintAdapter.OnFootprintClickListener callback_3 = (FootprintAdapter.OnFootprintClickListener) target;
                UserState item = (UserState) arg;
                int offH = FootprintAdapter.FootprintViewHolder.TYPE_FOOTPRINT;
                Intrinsics.checkNotNullParameter(callback_3, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(item, "$vo");
                // Forwards the footprint item straight to the listener.
                callback_3.onItemClick(item);
                return;
            }
            case 15: {
                NewsSubpageAdapter.OnNewsClickListener callback_4 = (NewsSubpageAdapter.OnNewsClickListener) target;
                MessageItem typePos = (MessageItem) arg;
                int defVal = NewsSubpageAdapter.NewsViewHolder.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(callback_4, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(typePos, "$item");
                // Forwards the message item straight to the listener.
                callback_4.onItemClick(typePos);
                return;
            }
            case 16: {
                category.adapter.CategoryAdapter this0 = (category.adapter.CategoryAdapter) target;
                CategoryItem cause = (CategoryItem) arg;
                int bfVal = category.adapter.CategoryAdapter.CategoryViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this0, "this$0");
                Intrinsics.checkNotNullParameter(cause, "$item");
                // 500ms 内的重复点击不处理
                long now = SystemClock.elapsedRealtime();
                // Shares the 500 ms guard and timestamp described in kind 3; a dropped tap never
                // reaches the listener.
                long elapsed = now - ClickGuard.lastClickTime;
                boolean fastClick;
                if (0L < elapsed && elapsed < 500L) {
                    fastClick = true;
                } else {
                    ClickGuard.lastClickTime = now;
                    fastClick = false;
                }
                if (!fastClick) {
                    // The listener is read at click time, so one set after binding still receives
                    // the click; a null listener makes the click a no-op.
                    category.adapter.CategoryAdapter.OnItemClickListener listenerA = this0.listener;
                    if (listenerA != null) {
                        listenerA.onItemClick(cause);
                    }
                }
                return;
            }
            case 17: {
                CategoryListActivity ctx = (CategoryListActivity) target;
                CategoryListActivity.ItemViewHolder it = (CategoryListActivity.ItemViewHolder) arg;
                int szAltA = CategoryListActivity.ItemViewHolder.defaultValue;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intrinsics.checkNotNullParameter(it, "this$1");
                // The holder's late-init item must be set; otherwise the check throws before any
                // navigation.
                CategoryItem cate2 = it.vo;
                if (cate2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vo");
                    throw null;
                }
                // Both category holder kinds, 17 and 18, end in the same static call with the
                // screen and the bound category.
                CategoryListActivity.openCategoryAd(ctx, cate2);
                return;
            }
            case 18: {
                CategoryListActivity ctx = (CategoryListActivity) target;
                CategoryListActivity.NamedItemViewHolder it = (CategoryListActivity.NamedItemViewHolder) arg;
                int szAltB = CategoryListActivity.NamedItemViewHolder.defaultValue;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intrinsics.checkNotNullParameter(it, "this$1");
                // Same handling as kind 17 for the holder with a name.
                CategoryItem cate = it.vo;
                if (cate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vo");
                    throw null;
                }
                CategoryListActivity.openCategoryAd(ctx, cate);
                return;
            }
            case 19: {
                HotRankingAdapter this0 = (HotRankingAdapter) target;
                RankingItem hash = (RankingItem) arg;
                int htVal = HotRankingAdapter.RankingViewHolder.viewType;
                Intrinsics.checkNotNullParameter(this0, "this$0");
                Intrinsics.checkNotNullParameter(hash, "$item");
                // Optional listener read at click time; without one the click is ignored.
                HotRankingAdapter.OnRankingClickListener listenerB = this0.listener;
                if (listenerB != null) {
                    listenerB.onRankingClick(hash);
                }
                return;
            }
            case 20: {
                HotStoryAdapter this0 = (HotStoryAdapter) target;
                RouteEvent item = (RouteEvent) arg;
                int vtVal = HotStoryAdapter.StoryViewHolder.viewType;
                Intrinsics.checkNotNullParameter(this0, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Optional listener read at click time; a null one drops the click.
                HotStoryAdapter.OnStoryClickListener listenerC = this0.listener;
                if (listenerC != null) {
                    listenerC.onStoryClick(item);
                }
                return;
            }
            case 21: {
                ImageTextAdapter this0 = (ImageTextAdapter) target;
                ImageTextItem val = (ImageTextItem) arg;
                int segD = ImageTextAdapter.ImageTextViewHolder.viewType;
                Intrinsics.checkNotNullParameter(this0, "this$0");
                Intrinsics.checkNotNullParameter(val, "$item");
                // Optional listener read at click time; a null one drops the click.
                ImageTextAdapter.OnImageTextClickListener listenerD = this0.listener;
                if (listenerD != null) {
                    listenerD.onImageTextClick(val);
                }
                return;
            }
            case 22: {
                AdapterView.OnItemClickListener callback_5 = (AdapterView.OnItemClickListener) target;
                CategoryAdapter.ThreeColumnViewHolder holder = (CategoryAdapter.ThreeColumnViewHolder) arg;
                int cntVal = CategoryAdapter.STYLE_COLUMN_THREE;
                Intrinsics.checkNotNullParameter(callback_5, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Reuses the AdapterView listener form with a null parent and id 0, so the
                // listener has to rely on the row view and position only.
                callback_5.onItemClick(null, holder.root, holder.getAdapterPosition(), 0L);
                return;
            }
            case 23: {
                AdapterView.OnItemClickListener callback_6 = (AdapterView.OnItemClickListener) target;
                CategoryAdapter.CoverViewHolder holder = (CategoryAdapter.CoverViewHolder) arg;
                int viewTypeValue = CategoryAdapter.STYLE_COLUMN_COVER;
                Intrinsics.checkNotNullParameter(callback_6, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Same forwarding as kind 22, for the cover holder.
                callback_6.onItemClick(null, holder.root, holder.getAdapterPosition(), 0L);
                return;
            }
            case 24: {
                AdapterView.OnItemClickListener callback_7 = (AdapterView.OnItemClickListener) target;
                CategoryAdapter.MenuViewHolder holder = (CategoryAdapter.MenuViewHolder) arg;
                int kindValue = CategoryAdapter.STYLE_COLUMN_MENU;
                Intrinsics.checkNotNullParameter(callback_7, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Same forwarding as kind 22, for the menu holder.
                callback_7.onItemClick(null, holder.root, holder.getAdapterPosition(), 0L);
                return;
            }
            case 25: {
                AdapterView.OnItemClickListener callback_8 = (AdapterView.OnItemClickListener) target;
                CategoryAdapter.ModuleViewHolder holder = (CategoryAdapter.ModuleViewHolder) arg;
                int alt = CategoryAdapter.STYLE_COLUMN_MODULE_NAME;
                Intrinsics.checkNotNullParameter(callback_8, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Same forwarding as kind 22, for the module holder.
                callback_8.onItemClick(null, holder.root, holder.getAdapterPosition(), 0L);
                return;
            }
            case 26: {
                CategoryItem item = (CategoryItem) target;
                CategoryAdapter adapter = (CategoryAdapter) arg;
                int kindFlag = CategoryAdapter.STYLE_COLUMN_PLAY;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Only items that carry a progress record do anything; its key is passed to the
                // adapter's static handler.
                ProgressRecord cacheModel = item.progress;
                if (cacheModel != null) {
                    CategoryAdapter.handleItemClick(adapter, cacheModel.key);
                }
                return;
            }
            case 27: {
                AdapterView.OnItemClickListener callback_9 = (AdapterView.OnItemClickListener) target;
                CategoryAdapter.RankingViewHolder holder_10 = (CategoryAdapter.RankingViewHolder) arg;
                int width = CategoryAdapter.STYLE_COLUMN_RANKING;
                Intrinsics.checkNotNullParameter(callback_9, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(holder_10, "this$0");
                // Same forwarding as kind 22, for the ranking holder; the int 0 widens to the long
                // id.
                callback_9.onItemClick(null, holder_10.root, holder_10.getAdapterPosition(), 0);
                return;
            }
            case 28: {
                AdapterView.OnItemClickListener callback_10 = (AdapterView.OnItemClickListener) target;
                CategoryAdapter.OneColumnViewHolder holder_11 = (CategoryAdapter.OneColumnViewHolder) arg;
                int height = CategoryAdapter.STYLE_COLUMN_ONE;
                Intrinsics.checkNotNullParameter(callback_10, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(holder_11, "this$0");
                // Same forwarding as kind 22, for the one-column holder.
                callback_10.onItemClick(null, holder_11.root, holder_11.getAdapterPosition(), 0);
                return;
            }
            default: {
                // Handles every kind not listed above, including negative values and values above
                // 28, as the double-column holder; other pairs fail at these casts.
                AdapterView.OnItemClickListener callback_11 = (AdapterView.OnItemClickListener) target;
                CategoryAdapter.DoubleColumnViewHolder holder_12 = (CategoryAdapter.DoubleColumnViewHolder) arg;
                int width = CategoryAdapter.STYLE_COLUMN_DOUBLE;
                Intrinsics.checkNotNullParameter(callback_11, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(holder_12, "this$0");
                callback_11.onItemClick(null, holder_12.root, holder_12.getAdapterPosition(), 0);
            }
        }
    }

    /**
     * Stores the kind and both objects once; the fields are final, so one listener always handles
     * the same pair the same way.
     */
    public ClickDispatcher(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
