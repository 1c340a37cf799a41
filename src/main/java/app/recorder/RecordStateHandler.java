package app.recorder;

import app.player.callback.PlaybackListener;
import listener.StateListener;

public final class RecordStateHandler implements StateListener {

    public final Mp3Recorder this$0;

    /**
     * State 0 reports onStop, state 1 reports error code 11 and state 2 error code 10. Each first
     * clears recording, and other states change nothing.
     */
    @Override
    public final void onStateChanged(int state) {
        Mp3Recorder mp3Recorder = this.this$0;
        // After cancellation no state reaches the listener, and the recording flag is left as it
        // was.
        if (!mp3Recorder.cancelled) {
            if (state == 0) {
                mp3Recorder.recording = false;
                PlaybackListener playbackListener = mp3Recorder.listener;
                if (playbackListener != null) {
                    playbackListener.onStop();
                    return;
                }
                return;
            }
            if (state == 1) {
                mp3Recorder.recording = false;
                PlaybackListener playbackListener2 = mp3Recorder.listener;
                if (playbackListener2 != null) {
                    playbackListener2.onError(null, 11, null);
                    return;
                }
                return;
            }
            if (state != 2) {
                return;
            }

            mp3Recorder.recording = false;
            PlaybackListener playbackListener3 = mp3Recorder.listener;
            if (playbackListener3 != null) {
                playbackListener3.onError(null, 10, null);
            }
        }
    }

    public RecordStateHandler(Mp3Recorder mp3Recorder) {
        this.this$0 = mp3Recorder;
    }
}
