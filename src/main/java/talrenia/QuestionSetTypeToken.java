/*
 * Captures ResponseResult<QuestionSet> as a full generic type so Gson can deserialize it.
 */
package talrenia;

import app.question.QuestionSet;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class QuestionSetTypeToken extends TypeToken<ResponseResult<QuestionSet>> {}
