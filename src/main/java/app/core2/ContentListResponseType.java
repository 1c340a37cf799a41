/*
 * Subclassing TypeToken keeps the full generic type ResponseResult<List<? extends PushMessage>>
 * readable at runtime for deserializing a push message list.
 */
package app.core2;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.story.model.PushMessage;

import java.util.List;

public final class ContentListResponseType extends TypeToken<ResponseResult<List<? extends PushMessage>>> {
    public ContentListResponseType() {
        super();
    }
}
