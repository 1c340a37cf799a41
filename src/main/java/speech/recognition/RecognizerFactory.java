/*
 * Kotlin zero-argument function object that a lazy delegate invokes to build a RecordingRecognizer
 * from the stored application context; each invoke creates a new instance.
 */
package speech.recognition;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Lambda;

/**
 * 识别器工厂
 * <p/>
 *
 */
public final class RecognizerFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Context context;

    public RecognizerFactory(final Application application) {
        super(0);
        this.context = application;
    }

    @Override
    public final Object invoke() {
        return new RecordingRecognizer(context);
    }
}
