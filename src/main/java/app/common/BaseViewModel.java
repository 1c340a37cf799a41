package app.common;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.d0_2;

public class BaseViewModel extends a_2 {
    public final d0_2<Integer> liveData = new d0_2<Integer>();

    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * setIndex and setCount write the same live data, so an observer cannot tell which one sent a
     * value.
     */
    public final void setIndex(int index) {
        liveData.j(index);
    }

    public final void setCount(int count) {
        liveData.j(count);
    }

}
