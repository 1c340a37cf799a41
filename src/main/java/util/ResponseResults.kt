package util

import app.daddy.support.DaddyHelper
import com.seldatra.android.network.ResponseResult
import resource.Resource

/**
 * The response as a Resource for the UI: success with its data, or an error with the server's code
 * and the message DaddyHelper.resolveErrorMessage gives for it.
 */
fun <T> ResponseResult<T>.toResource(): Resource<T> =
    if (isSuccess) Resource.success(data)
    else Resource.error(code, DaddyHelper.resolveErrorMessage(this), data)
