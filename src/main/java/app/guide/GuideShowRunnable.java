/*
 * Builds the arguments for a GuideDialogFragment that highlights anchorView, then shows it unless
 * one is already present. It reads the anchor's measured size and position, so it must run after
 * layout.
 */
package app.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import util.DisplayUtils;

public final class GuideShowRunnable implements Runnable {

  public final float rotation = 240.0F;

  public final String description = "查看播放列表";

  public final int textAlign = 1;

  public final String tipsAudioUrl = "https://watch-res.example/audio/tips_of_chp.mp3";

  public final FragmentActivity activity;

  public final View anchorView;

  public final GuideDialogFragment.GuideCallback highLightClick;

  public GuideShowRunnable(
      FragmentActivity activity,
      ImageView anchorView,
      PlayingDialogListener highLightClick) {
    this.activity = activity;
    this.anchorView = anchorView;
    this.highLightClick = highLightClick;
  }

  @Override
  public void run() {
    // The anchor is inset on the left and top only. For an anchor at x 10 with width 60 and extra
    // 8px, startX is 18 and width is 52, so the right edge stays at 70.
    int extra = DisplayUtils.dp2px(this.activity, 4.0F);
    GuideDialogFragment dialog = new GuideDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("width", this.anchorView.getMeasuredWidth() - extra);
    bundle.putInt("height", this.anchorView.getMeasuredHeight() - extra);
    bundle.putFloat("startX", this.anchorView.getX() + (float) extra);
    bundle.putFloat("startY", this.anchorView.getY() + (float) extra + (float) 0);
    bundle.putFloat("rotation", this.rotation);
    bundle.putString("description", this.description);
    bundle.putInt("textAlign", this.textAlign);
    bundle.putString("tipsId", this.tipsAudioUrl);
    // These keys match the ones read by GuideDialogFragment.onViewCreated and GuideRunnable.
    dialog.setArguments(bundle);
    dialog.highLightCallback = this.highLightClick;
    FragmentManager fm = this.activity.getSupportFragmentManager();

    try {
      // A guide already showing under this tag blocks a second one. An exception from show, such
      // as one thrown after the activity has saved its state, is only printed.
      if (fm.findFragmentByTag("GuideDialogFragment") == null) {
        dialog.show(fm, "GuideDialogFragment");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
