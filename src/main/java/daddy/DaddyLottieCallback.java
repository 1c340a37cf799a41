/*
 * Lottie listener whose actionType selects both the expected payload and the target view: 0 and 2
 * receive load failures, and all other values receive compositions. On failure, 0 fetches a
 * fallback action animation and routes its result to 4, the play view. On failure, 2 fetches a
 * fallback dress animation and routes it to 5, the normal view, which the default branch handles.
 * Failures of these fallback loads go to DaddyErrorCallback, so the chain stops after one retry.
 * The play-view cases 1 and 4 play once, and the normal-view cases 3 and default loop.
 */
package daddy;

import com.airbnb.lottie.LottieAnimationView;
import com.evmeria.android.ilisten.watch.daddy.DaddyActivity;
import com.evmeria.android.ilisten.watch.daddy.view.MyLottieAnimationView;

import kotlin.jvm.internal.Intrinsics;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import app.nav.ResourceIds;

public final class DaddyLottieCallback implements LottieListener {
	public final int actionType;
	public final DaddyActivity daddyActivity;

	public DaddyLottieCallback(DaddyActivity daddyActivity, int i10) {
		this.actionType = i10;
		this.daddyActivity = daddyActivity;
	}

	@Override
	public final void onResult(Object obj) {
		// actionType must match how the listener was registered: a failure listener must use 0 or
		// 2 and a success listener any other value, because the cast for the wrong payload type
		// throws ClassCastException.
		switch (this.actionType) {
			case 0:
				Throwable error = (Throwable) obj;
				int i5 = DaddyActivity.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(this.daddyActivity, "this$0");
				LottieTask<LottieComposition> fromUrl = LottieCompositionFactory.fromUrl(this.daddyActivity, "http://img.media.example/pet/action/file/a_putong_1.json");
				fromUrl.addFailureListener(new DaddyErrorCallback(0));
				// Code 4 puts the fallback composition onto the play view; it is a success
				// handler, so it never starts another fetch.
				fromUrl.addListener(new DaddyLottieCallback(this.daddyActivity, 4));
				return;
			case 1:
				LottieComposition composition = (LottieComposition) obj;
				int i10 = DaddyActivity.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(this.daddyActivity, "this$0");
				int i11 = ResourceIds.mDaddyPlayLav;
				// The view is looked up again before each step, and a step is skipped whenever
				// findCachedView returns null.
				LottieAnimationView lottieAnimationView = (MyLottieAnimationView) this.daddyActivity.findCachedView(i11);
				if (lottieAnimationView != null) {
					lottieAnimationView.setComposition(composition);
				}
				LottieAnimationView lottieAnimationView2 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i11);
				if (lottieAnimationView2 != null) {
					// A repeat count of 0 plays the action animation once and then stops.
					lottieAnimationView2.setRepeatCount(0);
				}
				MyLottieAnimationView lottieAnimationView3 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i11);
				if (lottieAnimationView3 != null) {
					lottieAnimationView3.playAnimation();
					return;
				}
				return;
			case 2:
				Throwable error2 = (Throwable) obj;
				int i12 = DaddyActivity.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(this.daddyActivity, "this$0");
				LottieTask<LottieComposition> fromUrl2 = LottieCompositionFactory.fromUrl(this.daddyActivity, "http://img.media.example/pet/dress/file/d_putong_1.json");
				fromUrl2.addFailureListener(new DaddyErrorCallback(1));
				// Code 5 is served by the default branch, which puts the fallback onto the normal
				// view and loops it.
				fromUrl2.addListener(new DaddyLottieCallback(this.daddyActivity, 5));
				return;
			case 3:
				LottieComposition composition2 = (LottieComposition) obj;
				int i13 = DaddyActivity.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(this.daddyActivity, "this$0");
				int i14 = ResourceIds.mDaddyNormalLav;
				LottieAnimationView lottieAnimationView4 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i14);
				if (lottieAnimationView4 != null) {
					lottieAnimationView4.setComposition(composition2);
				}
				LottieAnimationView lottieAnimationView5 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i14);
				if (lottieAnimationView5 != null) {
					// -1 is Lottie's infinite repeat count, so the normal-state animation keeps
					// looping.
					lottieAnimationView5.setRepeatCount(-1);
				}
				MyLottieAnimationView lottieAnimationView6 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i14);
				if (lottieAnimationView6 != null) {
					lottieAnimationView6.playAnimation();
					return;
				}
				return;
			case 4:
				LottieComposition composition3 = (LottieComposition) obj;
				int i15 = DaddyActivity.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(this.daddyActivity, "this$0");
				int i16 = ResourceIds.mDaddyPlayLav;
				LottieAnimationView lottieAnimationView7 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i16);
				if (lottieAnimationView7 != null) {
					lottieAnimationView7.setComposition(composition3);
				}
				LottieAnimationView lottieAnimationView8 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i16);
				if (lottieAnimationView8 != null) {
					lottieAnimationView8.setRepeatCount(0);
				}
				MyLottieAnimationView lottieAnimationView9 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i16);
				if (lottieAnimationView9 != null) {
					lottieAnimationView9.playAnimation();
					return;
				}
				return;
			default:
				LottieComposition composition4 = (LottieComposition) obj;
				int i17 = DaddyActivity.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(this.daddyActivity, "this$0");
				int i18 = ResourceIds.mDaddyNormalLav;
				LottieAnimationView lottieAnimationView10 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i18);
				if (lottieAnimationView10 != null) {
					lottieAnimationView10.setComposition(composition4);
				}
				LottieAnimationView lottieAnimationView11 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i18);
				if (lottieAnimationView11 != null) {
					lottieAnimationView11.setRepeatCount(-1);
				}
				MyLottieAnimationView lottieAnimationView12 = (MyLottieAnimationView) this.daddyActivity.findCachedView(i18);
				if (lottieAnimationView12 != null) {
					lottieAnimationView12.playAnimation();
					return;
				}
				return;
		}
	}
}
