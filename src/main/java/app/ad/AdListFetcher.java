/*
 * Requests an ad list for one position, then returns whatever KRequester.get returns for that
 * request. fetchAds takes a Kotlin Continuation and forwards it unchanged. Before the call it adds
 * the JWT handler, the position, limit, caller parameters, user id, age and app id to the request.
 * A Gson type token tells the requester to parse the reply as ResponseResult<List<AdInfo>>.
 */
package app.ad;

import ad.model.AdInfo;

import androidx.activity.result.c_2;

import api.BaseRequestHelper;

import app.core.AppGlobals;

import kotlin.coroutines.Continuation;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import network.HttpRequest;
import network.KRequester;
import jwt.JwtHolder;
import stats.AnalyticsHolder;

import profile.ClickGuard;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class AdListFetcher extends BaseRequestHelper {

    public AdListFetcher() {
        super();
    }

    /**
     * 获取 ad 列表
     */
    public static Object fetchAds(
            String position,
            Integer limit,
            Map<String, String> params,
            Continuation cont) {
        HttpRequest request = new HttpRequest("https://api.service.example", "inner4/ad");
        request.handler = JwtHolder.instance;
        request.addObjectParam(position, "position");
        // A null limit throws NullPointerException here, before any request is made.
        request.addObjectParam(String.valueOf(limit.intValue()), "limit");
        for (Map.Entry<String, String> item : params.entrySet()) {
            // Entries with an empty key or an empty value are skipped, so an empty map adds
            // nothing. A null key or value throws NullPointerException.
            if (item.getKey().length() > 0 && item.getValue().length() > 0) {
                request.addObjectParam(item.getValue(), item.getKey());
            }
        }
        c_2 hdr = AnalyticsHolder.instance;
        String user_id = null;
        // When AnalyticsHolder has no instance, user_id stays null and is still passed to
        // addObjectParam.
        if (hdr != null) {
            user_id = hdr.s();
        }
        request.addObjectParam(user_id, "user_id");
        request.addIntParam(ClickGuard.age, "age");
        request.addObjectParam(AppGlobals.hirer, "app_id");

        KRequester requester = KRequester.INSTANCE;
        // The anonymous TypeToken subclass keeps the full generic type, which a plain class
        // literal would lose to erasure.
        Type type = new TypeToken<ResponseResult<List<? extends AdInfo>>>() {
        }.getType();
        return requester.get(request, type, cont);
    }
}
