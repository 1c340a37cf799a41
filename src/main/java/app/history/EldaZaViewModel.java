/*
 * Extends the app's BaseViewModel with the Application it is given and owns the records LiveData
 * that EldaZaLoader fills and RecordRefreshCallback passes to its refresh jobs.
 */
package app.history;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import java.util.ArrayList;

import app.common.BaseViewModel;
import app.model5.Story;

public final class EldaZaViewModel extends BaseViewModel {
    /**
     * Holds the stories built by EldaZaLoader, newest record first.
     */
    public final MediatorLiveData<ArrayList<Story>> records = new MediatorLiveData<>();

    public EldaZaViewModel(Application application) {
        super(application);
    }

}
