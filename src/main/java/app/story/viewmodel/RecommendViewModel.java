/*
 * Exposes results, a MediatorLiveData holding an API response. Each list entry is either a
 * CategoryGroup or a CategoryItem. Being a MediatorLiveData, it can take values merged from other
 * LiveData sources.
 */
package app.story.viewmodel;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import app.common.ApiResponse;
import app.common.BaseViewModel;
import app.common.Either;

import java.util.ArrayList;
import java.util.List;

import category.CategoryItem;
import vo.CategoryGroup;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendViewModel extends BaseViewModel {
    public final MediatorLiveData<ApiResponse<List<Either<CategoryGroup, CategoryItem>>>> results = new MediatorLiveData<>();

    public RecommendViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
