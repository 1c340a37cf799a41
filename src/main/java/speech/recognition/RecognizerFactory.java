package speech.recognition;

import android.app.Application;
import android.content.Context;

import je.i_2;

/**
 * 识别器工厂
 * <p/>
 *
 */
public final class RecognizerFactory extends i_2 implements ie.a_2 {
    public final Context context;

    public RecognizerFactory(final Application application) {
        super(0);
        this.context = application;
    }

    /**
     * Returns a new RecordingRecognizer on each call, built with the application context.
     */
    @Override
    public final Object d() {
        return new RecordingRecognizer(context);
    }
}
