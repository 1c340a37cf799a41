/*
 * TypeToken capturing ResponseResult<Object> so a response with an untyped payload can be read.
 */
package app.core2;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

public final class ObjectResponseType extends TypeToken<ResponseResult<Object>> {
    public ObjectResponseType() {
        super();
    }
}
