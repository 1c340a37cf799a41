/*
 * Handles clicks on DmkVipFragment's buttons, with action choosing the behaviour. Action 0 reports
 * a "buyvip" event for the item's type. It then either opens a page through ClickGuard.openVipPage
 * with details of what is playing, or plays the buyitunlock sound, and then dismisses. Any other
 * action reports a "closealert" event and dismisses. Both paths read the fragment's bean, whose
 * itemType picks the event name, and for action 0 also a source string.
 */
package app.danmaku;

import android.app.Activity;
import android.view.View;

import com.evmeria.android.ilisten.watch.R;

import java.util.ArrayList;

import app.audio.SoundPlayer;
import app.danmaku3.DanmakuColorList;
import app.setup.AppExitManager;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import kotlin.jvm.internal.Intrinsics;
import player.PlayerManager;
import guard.ClickGuard;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * A value of 0 runs the buy path, and every other value runs the close path.
     */
    public final int action;
    public final DmkVipFragment fragment;

    public DialogClickListener(DmkVipFragment dmkVipFragment, int i) {
        this.action = i;
        this.fragment = dmkVipFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DmkVipFragment dmkVipFragment = this.fragment;
        switch (this.action) {
            case 0:
                int i = DmkVipFragment.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(dmkVipFragment, "this$0");
                PlayerManager playerManager = PlayerManager.instance;
                ChapterMedia currentPlayItem = PlayerManager.getCurrentPlayItem();
                // bean must be set before a click. When it is null, the Kotlin helper throws
                // UninitializedPropertyAccessException naming "vo", and the throw null after it is
                // never reached.
                DanmakuColorList.DanmakuColor danmakuColor = dmkVipFragment.bean;
                if (danmakuColor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vo");
                    throw null;
                }
                String str;
                // Type 1 reports color_id, type 2 reports no id, and the other known types report
                // role_id. An itemType outside 0 to 6 reports nothing and leaves the source string
                // empty.
                switch (danmakuColor.itemType) {
                    case 0:
                        dmkVipFragment.reportEvent(danmakuColor.role_id, "danmaku_role", "buyvip");
                        str = "danmakuRole";
                        break;
                    case 1:
                        dmkVipFragment.reportEvent(danmakuColor.color_id, "danmaku_txtcolor", "buyvip");
                        str = "danmakuTxtColor";
                        break;
                    case 2:
                        dmkVipFragment.reportEvent(null, "danmaku_txtcustom", "buyvip");
                        str = "danmakuCustomPost";
                        break;
                    case 3:
                        dmkVipFragment.reportEvent(danmakuColor.role_id, "user_footprint", "buyvip");
                        str = "userFootprint";
                        break;
                    case 4:
                        dmkVipFragment.reportEvent(danmakuColor.role_id, "user_avatar", "buyvip");
                        str = "userAvatar";
                        break;
                    case 5:
                        dmkVipFragment.reportEvent(danmakuColor.role_id, "user_headdress", "buyvip");
                        str = "userHeaddress";
                        break;
                    case 6:
                        dmkVipFragment.reportEvent(danmakuColor.role_id, "pet_dress", "buyvip");
                        str = "petDress";
                        break;
                    default:
                        str = "";
                        break;
                }
                // The page opens only while AppExitManager.exiting is set and the first recorded
                // activity exists and is not destroyed. Every other case falls through to the
                // sound.
                if (AppExitManager.exiting) {
                    ArrayList arrayList = AppExitManager.activities;
                    if (arrayList.size() > 0) {
                        Activity activity = (Activity) arrayList.get(0);
                        if (activity != null && !activity.isDestroyed()) {
                            String str2 = "0";
                            String storyId;
                            // With no current item, or with a null storyId or chapterId, the id
                            // becomes "0". A non-numeric id makes Integer.parseInt throw before
                            // anything opens.
                            if (currentPlayItem == null || (storyId = currentPlayItem.storyId) == null) {
                                storyId = "0";
                            }
                            Integer valueOf = Integer.valueOf(Integer.parseInt(storyId));
                            if (currentPlayItem != null && currentPlayItem.chapterId != null) {
                                str2 = currentPlayItem.chapterId;
                            }
                            Integer valueOf2 = Integer.valueOf(Integer.parseInt(str2));
                            // The offset, cover URL, page size (as a string) and next cursor come
                            // from the playing story, and each one is null when there is no
                            // playing story.
                            ChapterPage playingStory = PlayerManager.getPlayingStory();
                            Integer valueOf3 = playingStory != null ? Integer.valueOf(playingStory.offset) : null;
                            ChapterPage playingStory2 = PlayerManager.getPlayingStory();
                            String str3 = playingStory2 != null ? playingStory2.coverUrl : null;
                            ChapterPage playingStory3 = PlayerManager.getPlayingStory();
                            String obj = playingStory3 != null ? Integer.valueOf(playingStory3.pageSize).toString() : null;
                            ChapterPage playingStory4 = PlayerManager.getPlayingStory();
                            ClickGuard.openVipPage(896, valueOf, valueOf2, valueOf3, str, str3, obj, playingStory4 != null ? playingStory4.nextCursor : null, null, false, false);
                        } else {
                            SoundPlayer.INSTANCE.loadSound(R.raw.buyitunlock);
                        }
                    } else {
                        SoundPlayer.INSTANCE.loadSound(R.raw.buyitunlock);
                    }
                } else {
                    SoundPlayer.INSTANCE.loadSound(R.raw.buyitunlock);
                }
                // Reached on every branch, so the dialog closes whether the page opened or the
                // sound played.
                dmkVipFragment.dismiss();
                return;
            default:
                int i2 = DmkVipFragment.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(dmkVipFragment, "this$0");
                DanmakuColorList.DanmakuColor danmakuColor2 = dmkVipFragment.bean;
                if (danmakuColor2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vo");
                    throw null;
                }
                // Uses the same type-to-event mapping as the buy path, with "closealert" as the
                // action. Unknown types report nothing.
                switch (danmakuColor2.itemType) {
                    case 0:
                        dmkVipFragment.reportEvent(danmakuColor2.role_id, "danmaku_role", "closealert");
                        break;
                    case 1:
                        dmkVipFragment.reportEvent(danmakuColor2.color_id, "danmaku_txtcolor", "closealert");
                        break;
                    case 2:
                        dmkVipFragment.reportEvent(null, "danmaku_txtcustom", "closealert");
                        break;
                    case 3:
                        dmkVipFragment.reportEvent(danmakuColor2.role_id, "user_footprint", "closealert");
                        break;
                    case 4:
                        dmkVipFragment.reportEvent(danmakuColor2.role_id, "user_avatar", "closealert");
                        break;
                    case 5:
                        dmkVipFragment.reportEvent(danmakuColor2.role_id, "user_headdress", "closealert");
                        break;
                    case 6:
                        dmkVipFragment.reportEvent(danmakuColor2.role_id, "pet_dress", "closealert");
                        break;
                }
                dmkVipFragment.dismiss();
                return;
        }
    }
}
