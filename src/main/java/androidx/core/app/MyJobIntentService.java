package androidx.core.app;

/**
 * The app's JobIntentService: when the system has already taken back a queued work item, taking
 * the next one throws a SecurityException; that ends the work instead of crashing the process.
 * (It sits in this package to reach JobIntentService's package-private dequeueWork.)
 */
public abstract class MyJobIntentService extends JobIntentService {
    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
