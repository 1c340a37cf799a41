/*
 * Second Gson TypeToken subclass for ResponseResult<CommentPage>, capturing the same generic type
 * as the primary token.
 */
package app.network.typetoken;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.comment.CommentPage;

public final class CommentPageResultTypeTokenSecondary extends TypeToken<ResponseResult<CommentPage>> {
}
