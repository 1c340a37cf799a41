package app.network;

import android.os.SystemClock;

import com.seldatra.android.common.util.TimeUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Records the server's clock from each response's Date header, which
 * TimeUtils.currentServerTimeMillis then counts on from.
 */
public final class ClockSyncInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Date date = response.headers().getDate("Date");
        if (date != null) {
            TimeUtils.elapsedOffset = date.getTime();
            TimeUtils.syncElapsedRealtime = SystemClock.elapsedRealtime();
        }
        return response;
    }
}
