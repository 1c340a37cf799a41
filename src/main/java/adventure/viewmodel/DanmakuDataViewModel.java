/*
 * Holds one LiveData that carries a list of RuleInfo, wrapped in a Resource, for observers to
 * read.
 */
package adventure.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import app.question.RuleInfo;
import resource.Resource;

public final class DanmakuDataViewModel extends ViewModel {
    public final MutableLiveData<Resource<ArrayList<RuleInfo>>> dataLiveData = new MutableLiveData<>();
}
