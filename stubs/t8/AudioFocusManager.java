// Part of the stand-in for ExoPlayer 2 (its AudioFocusManager, not named by the app): asks the
// platform for audio focus while the player wants to play, for the attributes given with c(attrs)
// (null: focus is not handled). e(state, playWhenReady) gives the player command: 1 play, 0 wait
// (focus lost for a while), -1 don't play. Later focus changes go to c, the player control; a()
// gives focus up.
package t8;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import v8.c_2;

public final class AudioFocusManager {
    public static final int PLAY = 1;
    public static final int WAIT = 0;
    public static final int DO_NOT_PLAY = -1;

    /** Told the command that follows a focus change. */
    public interface PlayerControl {
        void executePlayerCommand(int command);
    }

    public PlayerControl c;
    private final AudioManager audioManager;
    private final Handler handler;
    private final AudioManager.OnAudioFocusChangeListener focusListener = this::onFocusChange;
    private c_2 attributes;
    private AudioFocusRequest request;
    private boolean hasFocus;

    public AudioFocusManager(Context context, Handler handler, PlayerControl playerControl) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.handler = handler;
        this.c = playerControl;
    }

    public void c(c_2 audioAttributes) {
        if (!t9.r_2.a(attributes, audioAttributes)) {
            attributes = audioAttributes;
            abandon();
            request = null;
        }
    }

    public int e(int playbackState, boolean playWhenReady) {
        if (attributes == null) {
            return playWhenReady ? PLAY : DO_NOT_PLAY;
        }
        if (playbackState == 1 || !playWhenReady) {
            abandon();
            return playWhenReady ? PLAY : DO_NOT_PLAY;
        }
        return requestFocus() ? PLAY : DO_NOT_PLAY;
    }

    public void a() {
        abandon();
    }

    private boolean requestFocus() {
        if (hasFocus) {
            return true;
        }
        int result;
        if (Build.VERSION.SDK_INT >= 26) {
            if (request == null) {
                request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(attributes.toPlatform())
                        .setOnAudioFocusChangeListener(focusListener, handler)
                        .build();
            }
            result = audioManager.requestAudioFocus(request);
        } else {
            result = audioManager.requestAudioFocus(focusListener, t9.r_2.m(attributes.c), AudioManager.AUDIOFOCUS_GAIN);
        }
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasFocus;
    }

    private void abandon() {
        if (!hasFocus) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (request != null) {
                audioManager.abandonAudioFocusRequest(request);
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
        hasFocus = false;
    }

    private void onFocusChange(int focusChange) {
        int command;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                hasFocus = true;
                command = PLAY;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                command = WAIT;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                abandon();
                command = DO_NOT_PLAY;
                break;
            default:
                return;
        }
        PlayerControl control = c;
        if (control != null) {
            control.executePlayerCommand(command);
        }
    }
}
