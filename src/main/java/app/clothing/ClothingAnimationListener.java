/*
 * Receives a loaded Lottie composition and puts it on one of four screens' animation views, chosen
 * by the kind given at construction: 0 a View's clothing animation, 1 PlazaFragment's slide guide,
 * 2 HomeFragment's slide-move guide, and anything else StoryListActivity's binding. Each branch
 * sets the composition, sets the repeat count to -1 so it loops without end, then starts playback.
 * The target object must be the type its kind expects, or the cast throws ClassCastException.
 */
package app.clothing;

import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import com.airbnb.lottie.LottieAnimationView;
import com.evmeria.android.ilisten.watch.daddy.view.MyLottieAnimationView;
import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity;

import app.home.HomeFragment;
import app.nav.ResourceIds;
import app.plaza.PlazaFragment;

public final class ClothingAnimationListener implements LottieListener<LottieComposition> {
    public final int kind;
    public final Object target;

    /**
     * kind picks the onResult branch and fixes target's type, e.g. new
     * ClothingAnimationListener(1, plazaFragment) feeds the Plaza slide guide.
     */
    public ClothingAnimationListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResult(LottieComposition obj) {
        switch (this.kind) {
            case 0:
                View view = (View) this.target;
                LottieComposition composition = (LottieComposition) obj;
                // The view is looked up again before each step and the step is skipped on null, so
                // a target without mDaddyClothingLAV simply ignores the result.
                MyLottieAnimationView myLottieAnimationView = (MyLottieAnimationView) view.findViewById(ResourceIds.mDaddyClothingLAV);
                if (myLottieAnimationView != null) {
                    myLottieAnimationView.setComposition(composition);
                }
                MyLottieAnimationView myLottieAnimationView2 = (MyLottieAnimationView) view.findViewById(ResourceIds.mDaddyClothingLAV);
                if (myLottieAnimationView2 != null) {
                    myLottieAnimationView2.setRepeatCount(-1);
                }
                MyLottieAnimationView myLottieAnimationView3 = (MyLottieAnimationView) view.findViewById(ResourceIds.mDaddyClothingLAV);
                if (myLottieAnimationView3 != null) {
                    myLottieAnimationView3.playAnimation();
                    return;
                }
                return;
            case 1:
                PlazaFragment plazaFragment = (PlazaFragment) this.target;
                LottieComposition lottieResult = (LottieComposition) obj;
                // slideGuideLottie is read again before each step; if the fragment has no view
                // yet, every step is skipped.
                LottieAnimationView lottieAnimationView = plazaFragment.slideGuideLottie;
                if (lottieAnimationView != null) {
                    lottieAnimationView.setComposition(lottieResult);
                }
                LottieAnimationView lottieAnimationView2 = plazaFragment.slideGuideLottie;
                if (lottieAnimationView2 != null) {
                    lottieAnimationView2.setRepeatCount(-1);
                }
                MyLottieAnimationView myLottieAnimationView4 = plazaFragment.slideGuideLottie;
                if (myLottieAnimationView4 != null) {
                    myLottieAnimationView4.playAnimation();
                    return;
                }
                return;
            case 2:
                HomeFragment homeFragment = (HomeFragment) this.target;
                LottieComposition lottieResult2 = (LottieComposition) obj;
                // findCachedView is asked again before each step, with the same skip-on-null rule
                // as the other branches.
                MyLottieAnimationView myLottieAnimationView5 = (MyLottieAnimationView) homeFragment.findCachedView(ResourceIds.home_slide_move_guide_lottie);
                if (myLottieAnimationView5 != null) {
                    myLottieAnimationView5.setComposition(lottieResult2);
                }
                MyLottieAnimationView myLottieAnimationView6 = (MyLottieAnimationView) homeFragment.findCachedView(ResourceIds.home_slide_move_guide_lottie);
                if (myLottieAnimationView6 != null) {
                    myLottieAnimationView6.setRepeatCount(-1);
                }
                MyLottieAnimationView myLottieAnimationView7 = (MyLottieAnimationView) homeFragment.findCachedView(ResourceIds.home_slide_move_guide_lottie);
                if (myLottieAnimationView7 != null) {
                    // Only this branch turns the view 90 degrees, and it does so before playback
                    // starts.
                    myLottieAnimationView7.setRotation(90.0f);
                }
                MyLottieAnimationView myLottieAnimationView8 = (MyLottieAnimationView) homeFragment.findCachedView(ResourceIds.home_slide_move_guide_lottie);
                if (myLottieAnimationView8 != null) {
                    myLottieAnimationView8.playAnimation();
                    return;
                }
                return;
            // Every kind other than 0, 1 and 2, including negative ones, reaches this branch.
            default:
                ((StoryListActivity) this.target).getBinding().lottieView.setComposition((LottieComposition) obj);
                ((StoryListActivity) this.target).getBinding().lottieView.setRepeatCount(-1);
                ((StoryListActivity) this.target).getBinding().lottieView.playAnimation();
                return;
        }
    }
}
