/*
 * Builds user-related requests on the JwtHolder host. fetchMemberInfo and fetchPlayHistory send
 * GET requests through KRequester with a continuation and return its result, each parsed with its
 * own type token. The two provide methods only build and return an HttpRequest with the handler
 * set, and the caller does the sending.
 */
package user2;

import com.seldatra.android.common.util.BaseApi;
import com.seldatra.android.network.ResponseResult;

import java.lang.reflect.Type;

import jwt.JwtHolder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import network.HttpRequest;
import network.KRequester;

import app.story.model.AudioPage;

import app.network.typetokens.AudioPageTypeToken;
import app.network.typetokens.PromoTokenB;

public final class UserApi extends BaseApi {

    /**
     * A comma-separated field list sent as include_fields with the play-history request, naming
     * the audio fields requested.
     */
    public final String includeFields = 
        "id,audio_id,audio_name,audio_intro," +
        "audio_icon,goods,audio_icon_original,vip_is_free";

    /**
     * 获取会员信息
     */
    public static Object fetchMemberInfo(
        final Integer userId,
        final Continuation continuation
    ) {
        String apiPath = "inside/api/v1/inner/user/member";
        String apiUrl = JwtHolder.guard
            .api(apiPath);
        Intrinsics
            .checkNotNullExpressionValue(apiUrl, "host.api(path)");
        HttpRequest request = new HttpRequest(apiUrl, null);
        request.addParam("Cache-Control", "public, max-age=60");
        // user_id is sent only for a non-null id; addIntParam takes the value first and the name
        // second.
        if (userId != null) {
            request.addIntParam(userId, "user_id");
        }
        request.handler = JwtHolder.instance;
        KRequester requester = KRequester.INSTANCE;
        // Member info is parsed with PromoTokenB's type. Play history uses AudioPageTypeToken
        // instead.
        Type responseType = new PromoTokenB().getType();
        Intrinsics
            .checkNotNullExpressionValue(responseType, "object : TypeToken<Respo\u2026Bean.DataBean>>() {}.type");
        // The Object from requester.get is returned as is, in the continuation-passing form of a
        // Kotlin suspend call.
        Object response = requester.get(request, responseType, continuation);
        return response;
    }

    /**
     * 获取用户播放历史
     */
    public Object fetchPlayHistory(
        final Integer userId,
        final int limit,
        final Continuation<? super ResponseResult<AudioPage>> continuation
    ) {
        String apiPath = "inside/api/v1/inner/playHistory/audio";
        String apiUrl = JwtHolder.guard
            .api(apiPath);
        Intrinsics
            .checkNotNullExpressionValue(apiUrl, "host.api(path)");
        HttpRequest request = new HttpRequest(apiUrl, null);
        // Reading the instance field includeFields needs an instance, so this method is not
        // static, unlike fetchMemberInfo.
        request.addObjectParam(this.includeFields, "include_fields");
        if (userId != null) {
            request.addIntParam(userId, "user_id");
        }
        // limit is always sent, even when it is zero or negative; only user_id is optional.
        request.addIntParam(limit, "limit");
        request.handler = JwtHolder.instance;
        KRequester requester = KRequester.INSTANCE;
        Type responseType = new AudioPageTypeToken().getType();
        Intrinsics
            .checkNotNullExpressionValue(responseType, "object : TypeToken<Respo\u2026Bean.DataBean>>() {}.type");
        Object response = requester.get(request, responseType, continuation);
        return response;
    }

    /**
     * The redeem request: the code goes as a JSON body {"code": ...}; a null code is sent as null.
     */
    public final HttpRequest providePostRedeemCodeRequest(String code) {
        HttpRequest request = new HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/redeem"), null);
        java.util.HashMap<String, Object> body = new java.util.HashMap<>();
        body.put("code", code);
        request.setBody(com.seldatra.android.common.util.GsonUtils.toJson2(body));
        // The request is returned unsent, and the caller executes it.
        request.handler = JwtHolder.instance;
        return request;
    }

    /**
     * The menu request for one menu type (sent as "type"; left out when null).
     */
    public final HttpRequest provideGetMenuRequest(String menuType) {
        // Like the redeem request, this one is built and returned without being executed.
        HttpRequest request = new HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/menu"), null);
        request.addObjectParam(menuType, "type");
        request.handler = JwtHolder.instance;
        return request;
    }
}
