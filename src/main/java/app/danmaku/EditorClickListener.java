/*
 * Handles clicks in DanmakuEditorActivity, with action picking the behaviour. 0 opens the avatar
 * picker, 1 swaps in random content, and 2 opens the text-color picker. 3 sends, and 4 sends only
 * when the post type is 1. 5 updates the guide view, and any other value deletes the last
 * character. Actions 0 and 2 share a 500 ms debounce held in the static ClickGuard.lastClickTime,
 * so an accepted click on either one restarts the window for both. When the post type is 1 and the
 * shown content is non-empty and differs from danmakuText, actions 0 and 1 open a
 * ReportDialogFragment instead of acting.
 */
package app.danmaku;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core2.AppHelper;
import app.danmaku3.DanmakuConfig;
import app.danmaku3.DanmakuColorList;
import app.dialog.ReportDialogFragment;
import app.nav.ResourceIds;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuEditorActivity.AvatarCallback;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuEditorActivity.ContentCallback;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuEditorActivity;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuSwitchHeadColorListActivity;
import kotlin.jvm.internal.Intrinsics;
import guard.ClickGuard;

public final class EditorClickListener implements View.OnClickListener {
    public final int action;
    public final DanmakuEditorActivity activity;

    public EditorClickListener(DanmakuEditorActivity danmakuEditorActivity, int i) {
        this.action = i;
        this.activity = danmakuEditorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Starts at -1, and action 0 replaces it with sendCallback's role_id.
        Integer valueOf = -1;
        DanmakuEditorActivity danmakuEditorActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = DanmakuEditorActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(danmakuEditorActivity, "this$0");
                long now = SystemClock.elapsedRealtime();
                // Example: with lastClickTime at 1000, a click at 1300 gives 300; it is dropped
                // and lastClickTime does not move. A click at 1600 gives 600; it is accepted and
                // sets lastClickTime to 1600. A gap of zero or less is also accepted.
                long elapsedRealtime = now - ClickGuard.lastClickTime;
                boolean z = false;
                // Ignore clicks that follow the previous one within 500 ms
                if (0 < elapsedRealtime && elapsedRealtime < 500) {
                    z = true;
                } else {
                    ClickGuard.lastClickTime = now;
                }
                // Nothing happens without a sendCallback, whose role_id is later passed to the
                // picker.
                if (z || danmakuEditorActivity.sendCallback == null) {
                    return;
                }
                DanmakuConfig danmakuConfig = danmakuEditorActivity.danmakuConfig;
                // A null danmakuConfig ends the click with no action.
                if (danmakuConfig != null) {
                    // In post type 1, a non-empty label that differs from danmakuText shows a
                    // dialog with the enable_switch_content text and an AvatarCallback, and the
                    // picker is not opened.
                    if (danmakuConfig.dmk_post_type == 1) {
                        CharSequence text = ((TextView) danmakuEditorActivity.findViewCached(ResourceIds.mDanmakuContentLabel)).getText();
                        if (!(text == null || text.length() == 0)) {
                            String str = danmakuEditorActivity.danmakuText;
                            DanmakuEditorActivity danmakuEditorActivity2 = danmakuEditorActivity;
                            TextView textView = (TextView) danmakuEditorActivity2.findViewCached(ResourceIds.mDanmakuContentLabel);
                            if (!Intrinsics.areEqual(str, textView.getText().toString())) {
                                ReportDialogFragment newInstance = ReportDialogFragment.newInstance(danmakuEditorActivity2.getString(R.string.enable_switch_content), danmakuEditorActivity2.getString(R.string.btn_cancel), danmakuEditorActivity2.getString(R.string.com_confirm));
                                newInstance.callback = new AvatarCallback(danmakuEditorActivity2);
                                newInstance.show(danmakuEditorActivity2.getSupportFragmentManager(), "");
                                return;
                            }
                        }
                    }
                    danmakuEditorActivity.trackAction("avatar");
                    DanmakuColorList.DanmakuColor danmakuColor = danmakuEditorActivity.sendCallback;
                    if (danmakuColor != null) {
                        valueOf = danmakuColor.role_id;
                    }
                    // pageType 0 carries the roleId, and pageType 1 below carries the color. Both
                    // use request code 1, so either result comes back through the activity's
                    // onActivityResult.
                    Intent intent = new Intent(danmakuEditorActivity, DanmakuSwitchHeadColorListActivity.class);
                    intent.putExtra("pageType", 0);
                    intent.putExtra("roleId", valueOf);
                    danmakuEditorActivity.startActivityForResult(intent, 1);
                    return;
                }
                return;
            case 1:
                int i2 = DanmakuEditorActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(danmakuEditorActivity, "this$0");
                // Unlike action 0, this event is tracked before any check and has no debounce. It
                // fires even when the dialog is then shown or the config is null.
                danmakuEditorActivity.trackAction("changetext");
                DanmakuConfig danmakuConfig2 = danmakuEditorActivity.danmakuConfig;
                if (danmakuConfig2 != null) {
                    if (danmakuConfig2.dmk_post_type == 1) {
                        CharSequence text2 = ((TextView) danmakuEditorActivity.findViewCached(ResourceIds.mDanmakuContentLabel)).getText();
                        if (!(text2 == null || text2.length() == 0)) {
                            String str2 = danmakuEditorActivity.danmakuText;
                            DanmakuEditorActivity danmakuEditorActivity3 = danmakuEditorActivity;
                            TextView textView2 = (TextView) danmakuEditorActivity3.findViewCached(ResourceIds.mDanmakuContentLabel);
                            if (!Intrinsics.areEqual(str2, textView2.getText().toString())) {
                                ReportDialogFragment newInstance2 = ReportDialogFragment.newInstance(danmakuEditorActivity3.getString(R.string.enable_switch_content), danmakuEditorActivity3.getString(R.string.btn_cancel), danmakuEditorActivity3.getString(R.string.com_confirm));
                                // This path uses ContentCallback, where action 0 uses
                                // AvatarCallback.
                                newInstance2.callback = new ContentCallback(danmakuEditorActivity3);
                                newInstance2.show(danmakuEditorActivity3.getSupportFragmentManager(), "");
                                return;
                            }
                        }
                    }
                    danmakuEditorActivity.applyRandomContent();
                    return;
                }
                return;
            case 2:
                int i3 = DanmakuEditorActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(danmakuEditorActivity, "this$0");
                long now2 = SystemClock.elapsedRealtime();
                long elapsedRealtime2 = now2 - ClickGuard.lastClickTime;
                boolean z3 = false;
                if (0 < elapsedRealtime2 && elapsedRealtime2 < 500) {
                    z3 = true;
                } else {
                    ClickGuard.lastClickTime = now2;
                }
                if (z3) {
                    return;
                }
                danmakuEditorActivity.trackAction("textcolor");
                String str3 = danmakuEditorActivity.textColor;
                Intent intent3 = new Intent(danmakuEditorActivity, DanmakuSwitchHeadColorListActivity.class);
                intent3.putExtra("pageType", 1);
                // The extra key is spelled "colorVlue", and the receiving screen must read that
                // same key.
                intent3.putExtra("colorVlue", str3);
                danmakuEditorActivity.startActivityForResult(intent3, 1);
                return;
            case 3:
                int i4 = DanmakuEditorActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(danmakuEditorActivity, "this$0");
                // Sends with no debounce and no post-type check.
                danmakuEditorActivity.sendDanmaku();
                return;
            case 4:
                int i5 = DanmakuEditorActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(danmakuEditorActivity, "this$0");
                DanmakuConfig danmakuConfig3 = danmakuEditorActivity.danmakuConfig;
                // Sends only when the config exists and its post type is 1; otherwise the click
                // does nothing.
                if (danmakuConfig3 != null && danmakuConfig3.dmk_post_type == 1) {
                    danmakuEditorActivity.sendDanmaku();
                    return;
                }
                return;
            case 5:
                int i6 = DanmakuEditorActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(danmakuEditorActivity, "this$0");
                danmakuEditorActivity.updateGuideView();
                return;
            default:
                int i7 = DanmakuEditorActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(danmakuEditorActivity, "this$0");
                AppHelper.initStorage();
                String content = danmakuEditorActivity.getContent();
                // Removes one char from the end: "abc" becomes "ab" and "a" becomes "". Null or
                // empty content is left alone. The count label is refreshed afterwards.
                if (!TextUtils.isEmpty(content)) {
                    danmakuEditorActivity.setInitialContent(content.substring(0, content.length() - 1));
                    danmakuEditorActivity.updateCountLabel();
                    return;
                }
                return;
        }
    }
}
