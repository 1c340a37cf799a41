/*
 * Gson TypeToken subclass that keeps the generic type ResponseResult<CommentPage> available at
 * runtime, so responses can be parsed into it.
 */
package app.network.typetoken;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.comment.CommentPage;

public final class CommentPageResultTypeTokenPrimary extends TypeToken<ResponseResult<CommentPage>> {
}
