package app.search2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.speech.SpeechCallback;
import app.speech.SpeechSession;
import app.speech.SpeechSessionHolder;
import kotlin.Pair;

/**
 * Voice input of the search screen: owns the speech session and turns its callbacks into
 * (state, text) pairs for VoiceResultHandler: 1 recognized text, 2 failure message, 3 recognizing.
 */
public final class VoiceViewModel extends AndroidViewModel implements SpeechCallback {
    public final SpeechSessionHolder sessionHolder;
    public final MutableLiveData<Pair<Integer, String>> result = new MutableLiveData<>();

    public VoiceViewModel(@NonNull Application application) {
        super(application);
        sessionHolder = new SpeechSessionHolder(application);
        sessionHolder.session.callback = this;
    }

    @Override
    public void onRecognized(String str) {
        result.postValue(new Pair<>(1, str));
    }

    /** Called when recording ends (state 1) and when recognition starts (state 3). */
    @Override
    public void onStop() {
        SpeechSession session = sessionHolder.session;
        if (session.state == 3) {
            result.postValue(new Pair<>(3, null));
        }
    }

    @Override
    public void onMessage(String str) {
        result.postValue(new Pair<>(2, str));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        sessionHolder.session.engine.release();
    }
}
