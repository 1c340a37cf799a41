package u6;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.story.model.CategoryListBean;

/** The response of the category tree request. */
public final class CategoryListType extends TypeToken<ResponseResult<CategoryListBean>> {
}
