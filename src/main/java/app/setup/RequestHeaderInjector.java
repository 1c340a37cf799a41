/*
 * Feeds the user token, age, gender and signing key to the JWT request interceptor, then adds the
 * device model to each request it handles.
 */
package app.setup;

import app.daddy.support.AppConstants;
import app.task2.UserSession;

import com.seldatra.android.common.util.DeviceUtils;

import jwt.JwtRequestInterceptor;

import network.HttpRequest;

import profile.ClickGuard;

import java.net.URLEncoder;

public final class RequestHeaderInjector extends JwtRequestInterceptor {
    @Override
    public final String getUserToken() {
        return UserSession.accessToken;
    }

    @Override
    public final String getUserAge() {
        return String.valueOf(ClickGuard.age);
    }

    @Override
    public final String getSigningKey() {
        return AppConstants.appInfo;
    }

    @Override
    public final int getUserGender() {
        // Same mapping as ReportParamsBuilder: gender 0 gives 2, and any other value gives 1.
        return ClickGuard.gender == 0 ? 2 : 1;
    }

    @Override
    public final void handle(HttpRequest httpRequest) {
        try {
            // Base handling runs first. The model name is then URL-encoded as UTF-8, and the
            // encoder's checked exception is rethrown unchanged through sneakyThrow.
            super.handle(httpRequest);
            httpRequest.addParam("Seldatra-Model", URLEncoder.encode(DeviceUtils.getDeviceModel(), "UTF-8"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 将受检异常不加声明地原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
