/*
 * Requests a page of experience records tied to one object and hands the request to KRequester
 * with the caller's continuation, returning whatever that call returns. The service is held
 * through k_2, built from ListResultFactory's shared instance.
 */
package experience;

import app.daddy.support.k_2;

import kotlin.coroutines.Continuation;

import com.seldatra.android.common.util.BaseApi;

import api.ApiConfig;

import java.lang.reflect.Type;

import network.HttpRequest;
import network.KRequester;

import remote.ExperienceListTypeToken;
import remote.ExperienceService;

public final class ExperienceRecordApi extends BaseApi {
    public final k_2<ExperienceService> lazyService;

    public ExperienceRecordApi() {
        this.lazyService = new k_2<>(ListResultFactory.instance);
    }

    /**
     * limit, obj_id and obj_type are sent on every call; only page_token is optional.
     */
    public final Object listByRecord(
            int limit, String obj_id, String obj_type, String page_token,
            Continuation continuation
    ) {
        // 确保服务实例已创建
        this.lazyService.getValue();

        HttpRequest request = new HttpRequest(ApiConfig.host.api("inner4/experience/user:listByRecord"), null);
        request.addIntParam(limit, "limit");
        request.addObjectParam(obj_id, "obj_id");
        request.addObjectParam(obj_type, "obj_type");
        // A null token adds no page_token parameter at all, rather than an empty one.
        if (page_token != null) {
            request.addObjectParam(page_token, "page_token");
        }
        request.handler = ApiConfig.getDefaultHandler();
        Type type = new ExperienceListTypeToken().getType();
        return KRequester.INSTANCE.get(request, type, continuation);
    }
}
