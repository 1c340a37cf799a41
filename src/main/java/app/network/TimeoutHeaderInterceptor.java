/*
 * Each call gets its own timeouts: the chain built here carries them for this one request, while
 * the client's defaults stay in force for the rest.
 */
package app.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applies the per-request timeouts that OkHttpRequester.addTimeoutParam puts in the "_idd_timeout"
 * header ("connect,write,read" in milliseconds), and takes the header off before sending.
 */
public final class TimeoutHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String value = request.header("_idd_timeout");
        if (value == null) {
            return chain.proceed(request);
        }
        String[] parts = value.split(",");
        Chain next = chain;
        // Any other count of parts, such as "5000,5000", leaves the timeouts unchanged. The header
        // is still stripped below.
        if (parts.length == 3) {
            // Parts are trimmed, so "5000, 10000, 10000" works. A part that is not a number makes
            // parseInt throw NumberFormatException.
            next = next.withConnectTimeout(Integer.parseInt(parts[0].trim()), TimeUnit.MILLISECONDS)
                    .withWriteTimeout(Integer.parseInt(parts[1].trim()), TimeUnit.MILLISECONDS)
                    .withReadTimeout(Integer.parseInt(parts[2].trim()), TimeUnit.MILLISECONDS);
        }
        return next.proceed(request.newBuilder().removeHeader("_idd_timeout").build());
    }
}
