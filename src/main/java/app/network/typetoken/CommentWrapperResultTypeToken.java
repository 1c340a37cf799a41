/*
 * Gson TypeToken subclass that keeps the generic type ResponseResult<CommentWrapper> available at
 * runtime for parsing.
 */
package app.network.typetoken;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.comment.CommentWrapper;

public final class CommentWrapperResultTypeToken extends TypeToken<ResponseResult<CommentWrapper>> {
}
