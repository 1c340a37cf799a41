/*
 * Resolves the pet's current state on DaddyActivity, then starts its animation. compute() picks a
 * ScheduleItem, either from bundled egg assets when stateCode is -2 or by looking up stateCode. It
 * stores that item as petState along with a pendingPetState, copies its animation and audio URLs
 * onto the activity, and calls setDaddyPetStateImg(). onResult() plays the normal animation,
 * derives petStatus and calls enterPetTrace(), but only when compute() returned TRUE.
 */
package daddy;

import com.evmeria.android.ilisten.watch.daddy.DaddyActivity;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import app.model5.ScheduleItem;
import app.daddy.support.DaddyHelper;
import app.task.FixedTask;

public final class DaddyInitTask extends FixedTask {
	public final DaddyActivity activity;
	public final int stateCode;

	public DaddyInitTask(DaddyActivity daddyActivity, int i5) {
		this.activity = daddyActivity;
		this.stateCode = i5;
	}

	@Override
	public final Object compute() {
		Logger.info("daddy", "init daddy state");
		if (this.stateCode == -2) {
			// -2 is the egg state, built from bundled assets
			ScheduleItem scheduleItem4 = new ScheduleItem();
			scheduleItem4.position = -2;
			scheduleItem4.blockType = -2;
			scheduleItem4.deltaDrawNum = 0;
			scheduleItem4.blockAnimationUrl = "daddy/anim_egg.json.zip";
			scheduleItem4.itemAnimationUrl = "daddy/anim_egg_touch.json.zip";
			scheduleItem4.blockAudioUrl = "daddy/sounds_egg1.mp3";
			scheduleItem4.itemAudioUrl = "daddy/sounds_egg2.mp3";
			this.activity.petState = scheduleItem4;
			DaddyManager daddyManager = DaddyManager.INSTANCE;
			Integer num = daddyManager.petStateActionId;
			// Before any state action is stored (none loaded yet, e.g. offline) the egg has no pending state.
			if (num != null)
			this.activity.pendingPetState = DaddyHelper.queryStateActionById(num);
			DaddyActivity daddyActivity = this.activity;
			ScheduleItem scheduleItem5 = daddyActivity.petState;
			daddyActivity.normalAnimUrl = scheduleItem5 != null ? scheduleItem5.blockAnimationUrl : null;
			daddyActivity.playAnimUrl = scheduleItem5 != null ? scheduleItem5.itemAnimationUrl : null;
			daddyActivity.sceneUrl = scheduleItem5 != null ? scheduleItem5.blockAudioUrl : null;
			daddyActivity.clickUrl = scheduleItem5 != null ? scheduleItem5.itemAudioUrl : null;
		} else {
			// Any stateCode other than -2 is looked up directly. A failed lookup leaves petState
			// null and yields FALSE below, so onResult() skips the animation and the trace.
			this.activity.petState = DaddyHelper.queryStateActionById(this.stateCode);
			ScheduleItem scheduleItem6 = this.activity.petState;
			if (scheduleItem6 != null) {
				ScheduleItem scheduleItem3;
				Integer num2 = scheduleItem6.blockType;
				// A state with blockType 1 is its own pending state. Any other or missing
				// blockType takes the stored petStateActionId, which must be non-null here or
				// checkNotNull throws.
				if (num2 == null || num2.intValue() != 1) {
					DaddyManager daddyManager2 = DaddyManager.INSTANCE;
					Integer num3 = daddyManager2.petStateActionId;
					Intrinsics.checkNotNull(num3);
					scheduleItem3 = DaddyHelper.queryStateActionById(num3);
				} else {
					scheduleItem3 = this.activity.petState;
				}
				this.activity.pendingPetState = scheduleItem3;
			}
			ScheduleItem scheduleItem = this.activity.petState;
			if (scheduleItem == null) {
				return Boolean.FALSE;
			}
			DaddyActivity daddyActivity2 = this.activity;
			daddyActivity2.normalAnimUrl = scheduleItem.blockAnimationUrl;
			daddyActivity2.playAnimUrl = scheduleItem.itemAnimationUrl;
			daddyActivity2.sceneUrl = scheduleItem.blockAudioUrl;
			daddyActivity2.clickUrl = scheduleItem.itemAudioUrl;
		}
		this.activity.setDaddyPetStateImg();
		return Boolean.TRUE;
	}

	@Override
	public final void onResult(Object obj) {
		Boolean bool = (Boolean) obj;
		if (bool == null || !bool.booleanValue()) {
			return;
		}
		DaddyActivity daddyActivity = this.activity;
		daddyActivity.playNormalAnimation();
		ScheduleItem scheduleItem = daddyActivity.petState;
		// A missing item or blockType counts as -2. For example, blockType 1 gives "happy", 2
		// gives "unhappy", and 3 or the egg's -2 gives "egg".
		int intValue = (scheduleItem == null || scheduleItem.blockType == null) ? -2 : scheduleItem.blockType.intValue();
		daddyActivity.petStatus = intValue != 1 ? intValue != 2 ? "egg" : "unhappy" : "happy";
		daddyActivity.enterPetTrace();
	}
}
