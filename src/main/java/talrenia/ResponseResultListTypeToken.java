/*
 * Captures ResponseResult<ArrayList<RuleInfo>> so Gson builds a list of RuleInfo rather than
 * untyped maps.
 */
package talrenia;

import app.question.RuleInfo;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import java.util.ArrayList;

public final class ResponseResultListTypeToken extends TypeToken<ResponseResult<ArrayList<RuleInfo>>> {}
