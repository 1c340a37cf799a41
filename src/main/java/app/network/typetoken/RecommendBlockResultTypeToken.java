/*
 * Gson TypeToken subclass that keeps the generic type ResponseResult<RecommendBlock> available at
 * runtime for parsing.
 */
package app.network.typetoken;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.comment.RecommendBlock;

public final class RecommendBlockResultTypeToken extends TypeToken<ResponseResult<RecommendBlock>> {
}
