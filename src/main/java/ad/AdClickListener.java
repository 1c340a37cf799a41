/*
 * Handles taps on an ad popup fragment, chosen by actionType: 0 records an ad click event and
 * opens the ad's target, and any other value only closes the popup. Both paths end in dismiss().
 * The click path reads the fragment's vo record three times, so vo must be set before the view can
 * be tapped.
 */
package ad;

import android.text.TextUtils;
import android.view.View;

import com.evmeria.android.ilisten.watch.R;

import app.model2.ProgressRecord;
import analytics.EventBuilder;
import kotlin.jvm.internal.Intrinsics;
import player.PlayerManager;
import app.router.Router;
import app.router.SchemeHandler;
import app.story.ChapterMedia;
import util.ToastUtils;

public final class AdClickListener implements View.OnClickListener {
	public final int actionType;
	public final AdPositionFragment playPage;

	public AdClickListener(AdPositionFragment adPositionFragment, int i10) {
		this.actionType = i10;
		this.playPage = adPositionFragment;
	}

	@Override
	public final void onClick(final View view) {
		// Case 0 fills the event from the fragment's position string and from vo: ad_id takes
		// vo.position and rule_id takes vo.total.
		switch (this.actionType) {
			case 0:
				AdPositionFragment this$0 = this.playPage;
				int i5 = AdPositionFragment.ZERO;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				EventBuilder eventBuilder = new EventBuilder(null, "click", "1");
				eventBuilder.putString("event_type", "ad");
				eventBuilder.putString("position", this$0.position);
				eventBuilder.putString("index", "1");
				ProgressRecord progressRecord = this$0.vo;
				if (progressRecord == null) {
					// This throws when vo was never assigned, so the throw null after it is never
					// reached.
					Intrinsics.throwUninitializedPropertyAccessException("vo");
					throw null;
				}
				eventBuilder.putInt("ad_id", progressRecord.position);
				ProgressRecord progressRecord2 = this$0.vo;
				if (progressRecord2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("vo");
					throw null;
				}
				eventBuilder.putInt("rule_id", progressRecord2.total);
				// Audio and chapter IDs are added only on the audio play page, and only when the
				// player has a current item; otherwise the event goes out without them.
				if (Intrinsics.areEqual(this$0.position, "watch_playpageaudio")) {
					PlayerManager playerManager = PlayerManager.instance;
					ChapterMedia currentPlayItem = PlayerManager.getCurrentPlayItem();
					if (currentPlayItem != null) {
						eventBuilder.putString("audio_id", currentPlayItem.storyId);
						eventBuilder.putString("chapter_id", currentPlayItem.chapterId);
					}
				}
				// The event is sent before navigation, so the click is logged whether or not the
				// link resolves.
				eventBuilder.send(false);
				ProgressRecord progressRecord3 = this$0.vo;
				if (progressRecord3 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("vo");
					throw null;
				}
				// vo.key is parsed as a route; a null handler means no page opens, yet the popup
				// still closes below.
				SchemeHandler schemeHandler = Router.fromUrl(progressRecord3.key);
				if (schemeHandler != null) {
					schemeHandler.open(this$0.getActivity());
				} else if (TextUtils.equals("release", "debug")) {
					ToastUtils.show(this$0.getString(R.string.main_tips_will_open));
				}
				this$0.dismiss();
				return;
			default:
				AdPositionFragment this$02 = this.playPage;
				int i10 = AdPositionFragment.ZERO;
				Intrinsics.checkNotNullParameter(this$02, "this$0");
				this$02.dismiss();
				return;
		}
	}
}
