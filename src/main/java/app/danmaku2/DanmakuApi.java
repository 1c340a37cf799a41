/*
 * Sends three authenticated danmaku requests through the shared KRequester. Each method turns a
 * relative path into a full URI with JwtHolder.guard.api, wraps it in an HttpRequest whose handler
 * is JwtHolder.instance, and passes it to KRequester.INSTANCE with a Gson response type. Every
 * method takes a Continuation and returns the requester's result unchanged, so callers drive it as
 * a suspend call.
 */
package app.danmaku2;

import kotlin.coroutines.Continuation;
import com.seldatra.android.common.util.BaseApi;
import com.seldatra.android.common.util.GsonUtils;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import app.network2.ObjectResponseType;
import tokens.DanmakuItemType;
import tokens.RoleColorResultType;

import danmaku.DanmakuAction;
import jwt.JwtHolder;
import network.HttpRequest;
import network.KRequester;

public final class DanmakuApi extends BaseApi {

    /**
     * POSTs a DanmakuAction built from dm_id and action_type, serialized to JSON as the body, and
     * parses the reply with ObjectResponseType.
     */
    public static Object sendDanmakuAction(int dm_id, String action_type, Continuation continuation) {
        String path = "inside/api/v1/inner/danmaku/action";

        DanmakuAction destData = new DanmakuAction();
        destData.action_type = action_type;
        destData.dm_id = dm_id;

        String uri = JwtHolder.guard.api(path);
        // Throws here if the host lookup returns null, before any request is built.
        Intrinsics.checkNotNullExpressionValue(uri, "host.api(path)");
        HttpRequest request = new HttpRequest(uri, null);
        request.setBody(GsonUtils.toJson2(destData));
        request.handler = JwtHolder.instance;
        KRequester self = KRequester.INSTANCE;
        Type destType = new ObjectResponseType().getType();
        Intrinsics.checkNotNullExpressionValue(destType, "object : TypeToken<Respo\u2026kActionResult>>() {}.type");
        return self.post(request, destType, continuation);
    }

    public static Object fetchDanmaku(int dm_id, Continuation continuation) {
        // The id goes into the path itself, e.g. dm_id 42 gives inside/api/v1/inner/danmaku/42;
        // this is a GET with no body.
        String path = "inside/api/v1/inner/danmaku/" + dm_id;
        Intrinsics.checkNotNullParameter(path, "path");

        String uri = JwtHolder.guard.api(path);
        Intrinsics.checkNotNullExpressionValue(uri, "host.api(path)");
        HttpRequest request = new HttpRequest(uri, null);
        request.handler = JwtHolder.instance;
        KRequester self = KRequester.INSTANCE;
        Type destType = new DanmakuItemType().getType();
        Intrinsics.checkNotNullExpressionValue(destType, "object : TypeToken<Respo\u2026t<DanmakuItem>>() {}.type");
        return self.get(request, destType, continuation);
    }

    public static Object fetchRoleColor(String source_type, String source_id, Continuation continuation) {
        String path = "inside/api/v1/inner/danmaku/role";

        String uri = JwtHolder.guard.api(path);
        Intrinsics.checkNotNullExpressionValue(uri, "host.api(path)");
        HttpRequest request = new HttpRequest(uri, null);
        // Both values are attached to the request by name, value first, and the reply is parsed
        // with RoleColorResultType.
        request.addObjectParam(source_type, "source_type");
        request.addObjectParam(source_id, "source_id");
        request.handler = JwtHolder.instance;
        KRequester requester = KRequester.INSTANCE;
        Type destType = new RoleColorResultType().getType();
        Intrinsics.checkNotNullExpressionValue(destType, "object : TypeToken<Respo\u2026leColorResult>>() {}.type");
        return requester.get(request, destType, continuation);
    }
}
