/*
 * AndroidViewModel base holding one MediatorLiveData of Integer. setIndex and setCount post to
 * that same stream, so an observer sees one value sequence and cannot tell which setter sent a
 * value.
 */
package app.common;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

public class BaseViewModel extends AndroidViewModel {
    public final MediatorLiveData<Integer> liveData = new MediatorLiveData<Integer>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public final void setIndex(int index) {
        // postValue hands the value to the main thread; several posts made before delivery
        // collapse into the last one.
        liveData.postValue(index);
    }

    public final void setCount(int count) {
        liveData.postValue(count);
    }

    /** The last value delivered (0 before any), so Kotlin callers can write index = 0. */
    public final int getIndex() {
        Integer value = liveData.getValue();
        return value == null ? 0 : value;
    }

}
