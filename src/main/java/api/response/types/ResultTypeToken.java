package api.response.types;

import api.response.data.ResultData;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

/**
 * Subclassed so Gson keeps the full generic type ResponseResult<ResultData> at runtime.
 */
public final class ResultTypeToken extends TypeToken<ResponseResult<ResultData>>{}
