/*
 * Routes a click to one of five handlers chosen by mode, casting the untyped owner and item fields
 * to the types that handler expects. Mode 0 reports a rule selection, mode 1 picks a danmaku role
 * or text color and returns it to the calling activity, mode 2 starts a chapter play through a
 * permission step chain, mode 3 forwards a plaza entry, and any other mode forwards an audio item.
 * Modes 1 and 2 share the static ClickGuard.lastClickTime, so a fast click in one can suppress a
 * click in the other.
 */
package app.click;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import analytics.EventBuilder;

import app.danmaku.DmkVipFragment;
import app.danmaku.RoleViewHolder;
import app.danmaku3.DanmakuColorList;
import app.guide.ChapterClickCallback;
import app.guide.ChapterItemHolder;
import app.permission2.NetworkPermissionValidator;
import app.permission2.StepChain;
import app.plaza.adapter.PlazaAdapter;
import app.plaza.model.ItemGroup;
import app.question.RuleInfo;
import app.story.category.AudioListAdapter;
import app.task2.UserSession;

import com.evmeria.android.ilisten.watch.danmaku.DanmakuSwitchHeadColorListActivity;
import com.evmeria.android.ilisten.watch.play.ui.PlayingChapterListActivity;

import guard.ClickGuard;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import model.AudioItem;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Both fields are untyped, so a caller must pass the owner and item pair that its mode casts
     * to, or onClick throws ClassCastException.
     */
    public final Object item;
    public final Object owner;
    public final int position;
    public final int mode;

    public ItemClickListener(int position, int mode, Object owner, Object item) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    /**
     * Fills the same fields as the other constructor, with the parameters in another order; the
     * Serializable type only narrows what can be passed as item.
     */
    public ItemClickListener(Object owner, int position, Serializable item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                SelectableItemAdapter adapter = (SelectableItemAdapter) owner;
                // The adapter wraps the row's RuleInfo in an ObjectRef, so the RuleInfo is read
                // through element.
                ObjectRef bean = (ObjectRef) item;
                int i = position;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(bean, "$bean");
                RuleInfo ruleInfo = (RuleInfo) bean.element;
                adapter.listener.onItemSelected(i, ruleInfo);
                break;
            }
            case 1: {
                // In this mode owner holds the clicked color or role and item holds the activity,
                // which is the reverse of how the other modes use the two fields.
                DanmakuColorList.DanmakuColor item = (DanmakuColorList.DanmakuColor) owner;
                DanmakuSwitchHeadColorListActivity activity = (DanmakuSwitchHeadColorListActivity) this.item;
                int i = position;
                int i2 = RoleViewHolder.ITEM_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // ignore clicks that follow the previous one within 500 ms
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long elapsed = elapsedRealtime - ClickGuard.lastClickTime;
                boolean isFastClick;
                // A gap of 0 or less counts as a real click and resets the timestamp. Only a gap
                // strictly inside 0 to 500 ms is dropped, and a dropped click leaves the timestamp
                // unchanged, so the window runs from the last accepted click.
                if (0L < elapsed && elapsed < 500L) {
                    isFastClick = true;
                } else {
                    ClickGuard.lastClickTime = elapsedRealtime;
                    isFastClick = false;
                }
                if (!isFastClick) {
                    Integer num = item.auth_type;
                    // Only entries with auth_type 1 are gated, and only for non-VIP users; a null
                    // or any other value, or a VIP session, lets the selection through.
                    if (num == null || num.intValue() != 1 || UserSession.INSTANCE.isVip()) {
                        int i3 = DanmakuSwitchHeadColorListActivity.DEFAULT_TYPE;
                        ArrayList<DanmakuColorList.DanmakuColor> modules = activity.items;
                        Intrinsics.checkNotNullExpressionValue(modules, "modules");
                        int i4 = 0;
                        // Sets isSelected true on the clicked position and false on every other
                        // entry in the activity's list; the negative-index branch can only run
                        // after the counter overflows.
                        for (Object obj : modules) {
                            int i5 = i4 + 1;
                            if (i4 >= 0) {
                                ((DanmakuColorList.DanmakuColor) obj).isSelected = i == i4;
                                i4 = i5;
                            } else {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("pageType", activity.pageType);
                        String str = "danmaku_txtcolor";
                        // itemType 0 returns the whole role object, and any other type returns
                        // only its color value. The role or color id, or -1 when it is null,
                        // becomes obj_id in the event.
                        if (item.itemType == 0) {
                            str = "danmaku_role";
                            intent.putExtra("dataRole", item);
                            Integer num2 = item.role_id;
                            i4 = num2 != null ? num2.intValue() : -1;
                        } else {
                            intent.putExtra("dataColor", item.color_value);
                            Integer num3 = item.color_id;
                            i4 = num3 != null ? num3.intValue() : -1;
                        }
                        EventBuilder create = androidx.viewpager2.adapter.a_2.c(null, str, "1", "event_type", "action");
                        create.putString("refer", "danmaku_edit");
                        create.putString("action", "selected");
                        create.putInt("obj_id", i4);
                        Integer num4 = item.auth_type;
                        // A null auth_type counts as 0 and logs free; any non-zero value logs vip,
                        // including a VIP user picking a gated entry.
                        if ((num4 != null ? num4.intValue() : 0) == 0) {
                            str = "free";
                        } else {
                            str = "vip";
                        }
                        create.putString("obj_type", str);
                        activity.addCommonParams(create);
                        create.send(false);
                        // -1 is Activity.RESULT_OK, so the intent reaches the caller as a
                        // successful result before the screen closes.
                        activity.setResult(-1, intent);
                        activity.finish();
                        break;
                    } else {
                        int i6 = DmkVipFragment.DEFAULT_TYPE;
                        // A non-VIP user who picks a gated entry gets the VIP dialog instead, and
                        // the screen stays open with the selection flags unchanged.
                        DmkVipFragment.Factory.newInstance(item, "danmaku_edit").show(activity.getSupportFragmentManager(), "");
                        break;
                    }
                }
                break;
            }
            case 2: {
                PlayingChapterListActivity activity3 = (PlayingChapterListActivity) owner;
                ObjectRef item2 = (ObjectRef) item;
                int i7 = position;
                int i8 = ChapterItemHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Intrinsics.checkNotNullParameter(item2, "$item");
                // ignore clicks that follow the previous one within 500 ms
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long elapsed = elapsedRealtime - ClickGuard.lastClickTime;
                boolean isFastClick;
                if (0L < elapsed && elapsed < 500L) {
                    isFastClick = true;
                } else {
                    ClickGuard.lastClickTime = elapsedRealtime;
                    isFastClick = false;
                }
                if (!isFastClick) {
                    // Resets the activity's play state and sets guessTimeLoadCount to 1 when the
                    // user is logged in, or 0 otherwise, before the chain runs.
                    activity3.playState = -1;
                    if (UserSession.isLoggedIn()) {
                        activity3.guessTimeLoadCount = 1;
                    } else {
                        activity3.guessTimeLoadCount = 0;
                    }
                    StepChain stepChain = new StepChain();
                    NetworkPermissionValidator networkPermissionValidator = new NetworkPermissionValidator();
                    stepChain.steps.add(networkPermissionValidator);
                    // Runs the chain from index 0, where the only step is a network permission
                    // check. ChapterClickCallback is built with the position, the activity and the
                    // chapter ref for the chain to call.
                    stepChain.runFrom(0, new ChapterClickCallback(i7, activity3, item2));
                    break;
                }
                break;
            }
            case 3: {
                PlazaAdapter.OnPlazaItemClickListener onItemClickListener = (PlazaAdapter.OnPlazaItemClickListener) owner;
                ItemGroup.Entry item3 = (ItemGroup.Entry) item;
                int i8 = position;
                int i9 = PlazaAdapter.PlazaViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(onItemClickListener, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(item3, "$item");
                onItemClickListener.onItemClick(item3, i8);
                break;
            }
            default: {
                // Any mode other than 0 to 3 lands here, and the click does nothing when the
                // adapter has no listener set.
                AudioListAdapter adapter = (AudioListAdapter) owner;
                AudioItem vo = (AudioItem) item;
                int i = position;
                int i10 = AudioListAdapter.AudioViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(vo, "$vo");
                AudioListAdapter.OnItemClickListener onItemClickListener2 = adapter.listener;
                if (onItemClickListener2 != null) {
                    onItemClickListener2.onItemClick(i, vo);
                    break;
                }
                break;
            }
        }
    }
}
