/*
 * Receives a ProgressRecord and, when it is non-null and the activity is resumed, shows an
 * AdPositionFragment built from it for "watch_homepage" on the activity's support fragment
 * manager.
 */
package app.home;

import androidx.lifecycle.Lifecycle;

import com.evmeria.android.ilisten.watch.story.ui.MainActivity;

import ad.AdPositionFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model2.ProgressRecord;

public final class HomeResumeHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MainActivity activity;

    @Override
    public final Unit invoke(Object obj) {
        ProgressRecord progressRecord = (ProgressRecord) obj;
        int i11 = MainActivity.defaultFlag;
        // The RESUMED check keeps the dialog from being shown while the activity is in the
        // background, including after its state is saved, when committing a fragment would throw.
        if (progressRecord != null && this.activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            int i12 = AdPositionFragment.flag;
            AdPositionFragment.Factory.create(progressRecord, "watch_homepage").show(this.activity.getSupportFragmentManager(), "");
        }
        return Unit.INSTANCE;
    }

    public HomeResumeHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}
