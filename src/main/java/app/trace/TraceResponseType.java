/*
 * Gson type token that captures ResponseResult<TraceResult> so the upload reply parses with its
 * generic argument.
 */
package app.trace;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;
import com.seldatra.android.tracer.trace.api.TraceResult;

public final class TraceResponseType extends TypeToken<ResponseResult<TraceResult>> {}
