package seekbar;

import com.seldatra.android.player.ui.AudioSeekBar;

/**
 * Moves an AudioSeekBar along with playback: each run reads position, buffered position and
 * duration from the bar's AudioProgressHandler and runs again a second later while the bar is
 * tracking. kind tells where the ticker was made (the bar's constructors 0 to 2, the playing
 * screen 3).
 */
public final class ProgressTicker implements Runnable {
    public final AudioSeekBar seekBar;
    public final int kind;

    public ProgressTicker(AudioSeekBar seekBar, int kind) {
        this.seekBar = seekBar;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioSeekBar.AudioProgressHandler handler = seekBar.audioProgressHandler;
        if (!seekBar.tracking || handler == null) {
            return;
        }
        long duration = handler.getDuration();
        if (duration > 0) {
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) handler.getPosition());
            seekBar.setSecondaryProgress((int) handler.getBufferedPosition());
        }
        seekBar.removeCallbacks(seekBar.progressTracker);
        seekBar.postDelayed(seekBar.progressTracker, 1000L);
    }
}
