package app.story.viewmodel;

import android.app.Application;

import androidx.lifecycle.d0_2;

import app.common.ApiResponse;
import app.common.BaseViewModel;
import app.common.Either;

import java.util.ArrayList;

import content.StoryDetail;
import content.StoryItem;
import je.h_2;

/**
 * Results are a response wrapping a list where each entry is either a story item or a story
 * detail.
 */
public final class RecommendViewModel extends BaseViewModel {
    public final d0_2<ApiResponse<ArrayList<Either<StoryItem, StoryDetail>>>> results = new d0_2<>();

    public RecommendViewModel(Application application) {
        super(application);
        h_2.f(application, "application");
    }
}
