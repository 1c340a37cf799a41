package app.history;

import android.app.Application;

import androidx.lifecycle.d0_2;

import java.util.ArrayList;

import app.common.BaseViewModel;
import app.model5.Story;

public final class EldaZaViewModel extends BaseViewModel {
    /**
     * Holds the stories built by EldaZaLoader, newest record first.
     */
    public final d0_2<ArrayList<Story>> records = new d0_2<>();

    public EldaZaViewModel(Application application) {
        super(application);
    }

}
