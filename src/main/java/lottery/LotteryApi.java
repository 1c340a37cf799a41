/*
 * Sends a POST that changes a lottery's draw count. The id goes into the path, the JSON object
 * becomes the body, and the response is parsed with the type from ResponseResultTypeTokenB.
 */
package lottery;

import com.google.gson.JsonObject;
import com.seldatra.android.common.util.BaseApi;
import com.seldatra.android.common.util.GsonUtils;

import java.lang.reflect.Type;

import jwt.JwtHolder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import zenvavik.ResponseResultTypeTokenB;

import network.HttpRequest;
import network.KRequester;

public final class LotteryApi extends BaseApi {

    /**
     * 变更抽奖次数
     */
    public static Object changeLotteryNum(
        final int lotteryId,
        final JsonObject requestBody,
        final Continuation continuation
    ) {
        // lotteryId 7 gives the path inside/api/v1/inner/lottery/7/change_num, which
        // JwtHolder.guard turns into the full URL.
        String apiPath = "inside/api/v1/inner/lottery/" + lotteryId + "/change_num";
        Intrinsics.checkNotNullParameter(apiPath, "path");
        String apiUrl = JwtHolder.guard
            .api(apiPath);
        Intrinsics
            .checkNotNullExpressionValue(apiUrl, "host.api(path)");
        HttpRequest request = new HttpRequest(apiUrl, null);
        String jsonBody = GsonUtils.toJson2(requestBody);
        request.setBody(jsonBody);
        request.handler = JwtHolder.instance;
        KRequester requester = KRequester.INSTANCE;
        Type responseType = new ResponseResultTypeTokenB()
            .getType();
        Intrinsics
            .checkNotNullExpressionValue(responseType, "object : TypeToken<Respo\u2026wNumberResult>>() {}.type");
        // The continuation gives this the shape of a Kotlin suspend call, and the Object from
        // requester.post is returned unchanged.
        Object response = requester.post(request, responseType, continuation);
        return response;
    }
}
