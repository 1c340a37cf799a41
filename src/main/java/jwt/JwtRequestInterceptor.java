/*
 * Fills in the standard request headers and the authorization value before a request goes out.
 * When the request has no JSON text, it then builds the body from the list parameters. Each header
 * is added only if the request's params lack that key, so caller-set values are kept. Subclasses
 * supply the signing key and user data through the abstract getters. The app id and caller in
 * AppGlobals must be set before handle runs, or it throws.
 */
package jwt;

import com.seldatra.android.common.util.DeviceUtils;
import com.seldatra.android.common.util.GsonUtils;
import com.seldatra.android.common.util.AppUtils;

import app.core.AppGlobals;

import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.impl.DefaultJwtBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import network.HttpRequest;
import network.RequestHandler;

import io.jsonwebtoken.lang.Classes;

import security.HmacKeys;

import kotlin.text.StringsKt;

/**
 * Adds the common request headers, including the authorization header, to outgoing requests.
 */
public abstract class JwtRequestInterceptor implements RequestHandler {
    /**
     * Locally signed token, built on the first request that has no user token and reused
     * afterwards by this instance. It is not reset here, so a later change of signing key or
     * device id does not rebuild it.
     */
    public String cachedToken;
    public final String tokenPrefix = "JwtUser ";

    public abstract String getSigningKey();

    public abstract String getUserAge();

    public abstract int getUserGender();

    public abstract String getUserToken();

    @Override
    public void handle(HttpRequest httpRequest) {
        Intrinsics.checkNotNullParameter(httpRequest, "request");
        HashMap hashMap = new HashMap();
        TreeMap<String, String> treeMap = httpRequest.params;
        if (!treeMap.containsKey("Seldatra-App-Id")) {
            String hirer = AppGlobals.hirer;
            if (hirer != null) {
                hashMap.put("Seldatra-App-Id", hirer);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("hirer");
                throw null;
            }
        }
        if (!treeMap.containsKey("Seldatra-Caller")) {
            String caller = AppGlobals.caller;
            if (caller != null) {
                hashMap.put("Seldatra-Caller", caller);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("caller");
                throw null;
            }
        }
        if (!treeMap.containsKey("Seldatra-Channel")) {
            hashMap.put("Seldatra-Channel", AppGlobals.channel);
        }
        if (!treeMap.containsKey("Seldatra-Device-Id")) {
            hashMap.put("Seldatra-Device-Id", DeviceUtils.getDeviceId());
        }
        if (!treeMap.containsKey("Seldatra-Model")) {
            hashMap.put("Seldatra-Model", DeviceUtils.getDeviceModel());
        }
        if (!treeMap.containsKey("Seldatra-Prd-Ver")) {
            hashMap.put("Seldatra-Prd-Ver", AppUtils.getAppVersion());
        }
        if (!treeMap.containsKey("Seldatra-Age")) {
            // Each getter is called only when its header is missing, so a caller-set header skips
            // the subclass call.
            hashMap.put("Seldatra-Age", getUserAge());
        }
        if (!treeMap.containsKey("Seldatra-Gender")) {
            // Gender is sent as the decimal text of the int; for example, 2 becomes "2".
            hashMap.put("Seldatra-Gender", String.valueOf(getUserGender()));
        }
        if (!treeMap.containsKey("Authorization")) {
            String userToken = getUserToken();
            String authorization;
            // A null or empty user token selects the local token. Any other value is sent with the
            // JwtUser prefix, which is added only if it is absent.
            if (userToken == null || userToken.length() == 0) {
                // Without a user token, a locally signed token is created once and reused.
                String cached = this.cachedToken;
                // An empty cached string counts as missing, so a new token is built in that case
                // too.
                if (cached == null || cached.length() == 0) {
                    String signingKey = getSigningKey();
                    Intrinsics.checkNotNullParameter(signingKey, "key");
                    Object newInstance = Classes.newInstance(Classes.forName("io.jsonwebtoken.impl.DefaultJwtBuilder"));
                    // jjwt 0.9.1 writes the claims with its own JSON serializer; the subject is the device id.
                    DefaultJwtBuilder builder = (DefaultJwtBuilder) newInstance;
                    builder.setSubject(DeviceUtils.getDeviceId());
                    // The key text is encoded as UTF-8 before being turned into the HMAC key, and
                    // the token is signed with HS256.
                    byte[] bytes = signingKey.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                    SecretKeySpec keySpec = HmacKeys.hmacShaKeyFor(bytes);
                    SignatureAlgorithm algorithm = SignatureAlgorithm.HS256;
                    builder.signWith(algorithm, keySpec);
                    String token = builder.compact();
                    Intrinsics.checkNotNullExpressionValue(token, "builder().serializeToJsonWith(object : GsonSerializer<Map<String, Any?>>() {})\n            .setSubject(subject).signWith(\n                Keys.hmacShaKeyFor(key.toByteArray()), SignatureAlgorithm.HS256\n            ).compact()");
                    this.cachedToken = token;
                }
                Intrinsics.checkNotNull(this.cachedToken);
                authorization = this.cachedToken;
            } else {
                authorization = withTokenPrefix(userToken);
            }
            hashMap.put("Authorization", authorization == null ? "" : authorization);
        }
        if (!treeMap.containsKey("user-agent")) {
            hashMap.put("user-agent", AppGlobals.getUserAgent());
        }
        httpRequest.params.putAll(hashMap);
        String body = httpRequest.jsonText;
        // Without a body, the list params are turned into one JSON object. A
        // single-element list is stored as that element, and any other list, empty included, is
        // first turned into JSON text by GsonUtils.toJson. For example a:[1] gives a:1, while
        // b:[1,2] gives b as a text value.
        if (body == null || body.length() == 0) {
            HashMap hashMap2 = new HashMap();
            for (String key : httpRequest.listParams.keySet()) {
                // A key whose list is null is skipped, so it does not appear in the body.
                List<Object> list = httpRequest.listParams.get(key.toString());
                if (list != null) {
                    hashMap2.put(key, list.size() == 1 ? list.get(0) : GsonUtils.toJson2(list));
                }
            }
            // When no JSON text was present, the body is replaced with the JSON of this map, even
            // when there are no list params.
            httpRequest.setBody(GsonUtils.toJson2(hashMap2));
        }
    }

    /**
     * Example: "abc" becomes "JwtUser abc", while "JwtUser abc" is returned as is. The check is
     * case-sensitive, so "jwtuser abc" gets the prefix added again.
     */
    public final String withTokenPrefix(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        if (StringsKt.startsWith(token, this.tokenPrefix, false)) {
            return token;
        }
        return Intrinsics.stringPlus(this.tokenPrefix, token);
    }
}
