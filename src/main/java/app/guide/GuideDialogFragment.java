/*
 * Shows a full-screen guide overlay that highlights one rectangle of the host screen. The
 * rectangle, text, rotation and tip audio id come from the arguments. onViewCreated posts
 * GuideRunnable to draw the overlay once the view is measured and limits clicks to the same
 * rectangle, and any dismissal releases the audio player through GuideDismissListener. The
 * hostStopped and tipsShown flags are shared with TipsLoadCallback, so the highlight callback is
 * dropped only after both the detach and the end of the tip audio have happened, in either order.
 */
package app.guide;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.utils.view.RangeClickView;

import java.util.LinkedHashMap;

import adventure.level.ClickDispatcher;

public final class GuideDialogFragment extends DialogFragment {
  public boolean hostStopped;
  public boolean tipsShown;
  public final LinkedHashMap cachedViews;
  public GuideCallback highLightCallback;
  public static final int stateFlag = 0;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.cachedViews.clear();
  }

  @Override
  public void onDetach() {
    // Paired with TipsLoadCallback.onFinish: whichever of the two runs second clears the callback,
    // so onGuideFinished can still fire after detaching.
    this.hostStopped = true;
    if (this.tipsShown) {
      this.highLightCallback = null;
    }

    super.onDetach();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setStyle(
      DialogFragment.STYLE_NORMAL,
      com.evmeria.android.ilisten.watch.R.style.fullScreen_dialog_no_trans);
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState) {
    return inflater
      .inflate(
        R.layout.dialog_guide_full, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is MATCH_PARENT, which stretches the dialog window over the whole screen on every
        // resume.
        layoutParams.width = -1;
        layoutParams.height = -1;
        // this model keeps the status bar visible
        if ("m2pro".equals(Build.MODEL)) {
          // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
          window.clearFlags(1024);
        }
        window.setAttributes(layoutParams);
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setOnDismissListener(new GuideDismissListener());
    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Bundle arg = this.getArguments();
    if (arg != null) {
      // Posting delays the drawing until after layout, when GuideRunnable can read the view's
      // measured size. Without arguments, neither the overlay nor the click area is set.
      view.post(new GuideRunnable(this, view, arg, 0));
      RangeClickView rangeView = (RangeClickView) view;
      rangeView.setClickRectF(arg.getFloat("startX"), arg.getFloat("startY"), arg.getInt("width"), arg.getInt("height"));
      rangeView.setOnClickListener(new ClickDispatcher(18, this));
    }
  }

  public GuideDialogFragment() {
    super();
    this.cachedViews = new LinkedHashMap<>();
  }

  public interface GuideCallback {
    void onDismiss();

    void onGuideFinished();

    void onGuideReady();
  }
}
