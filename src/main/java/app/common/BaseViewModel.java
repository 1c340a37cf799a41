package app.common;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

public class BaseViewModel extends AndroidViewModel {
    public final MediatorLiveData<Integer> liveData = new MediatorLiveData<Integer>();

    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * setIndex and setCount write the same live data, so an observer cannot tell which one sent a
     * value.
     */
    public final void setIndex(int index) {
        liveData.setValue(index);
    }

    public final void setCount(int count) {
        liveData.setValue(count);
    }

}
