package api.response.types;

import api.model.ResultResponse;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

/**
 * Subclassed so Gson keeps the full generic type ResponseResult<ResultResponse> at runtime.
 */
public final class ResultTypeToken extends TypeToken<ResponseResult<ResultResponse>>{}
