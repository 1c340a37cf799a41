/*
 * Runs HTTP requests through one OkHttpClient, and init must run first: it stores the
 * NetworkConfig and builds the client with timeouts, SSL settings and interceptors. Each verb
 * method picks a RequestBase subtype and passes it to executeRequest. executeRequest prepares the
 * HttpRequest and wraps the callback in an adapter chosen by its result type. It then runs the
 * call on the calling thread or enqueues it, depending on the request's isSync flag.
 */
package net.jalvovia;

import android.net.Uri;

import androidx.activity.result.c_2;

import com.seldatra.android.common.util.AppUtils;
import com.seldatra.android.network.ResponseResult;

import app.contract.BitmapResultContract;
import app.contract.FileResultContract;

import app.network.ClockSyncInterceptor;
import app.network.TimeoutHeaderInterceptor;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import network.HttpRequest;
import network.NetworkConfig;
import network.RawResponseCallback;
import network.RequestHandler;
import network.RequestService;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import request.DeleteRequest;
import request.DownloadRequest;
import request.GetRequest;
import request.ListRequest;
import request.PatchRequest;
import request.PostRequest;
import request.PutRequest;
import request.RequestBase;

import response.GenericCallbackAdapter;
import response.ResultCallbackAdapter;

import ssl.SslConfig;

public final class OkHttpRequester implements RequestService {
    public OkHttpClient client;
    public NetworkConfig config;
    /**
     * These are added to the builder as network interceptors inside init, after
     * ClockSyncInterceptor. Entries added after init are not part of the built client.
     */
    public final ArrayList interceptors = new ArrayList();

    @Override
    public final void init(NetworkConfig config) {
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        int connectTimeout = config.connectTimeout;
        // A value of zero or less leaves OkHttp's default for that timeout; config values are
        // milliseconds.
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }

        int writeTimeout = config.writeTimeout;
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }

        int readTimeout = config.readTimeout;
        if (readTimeout > 0) {
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }

        SslConfig.Params params = SslConfig.params();
        builder.sslSocketFactory(params.socketFactory, params.trustManager);
        builder.hostnameVerifier(SslConfig.hostnameVerifier);

        // Registered as an application interceptor, so it runs before any network interceptor,
        // including ClockSyncInterceptor and those in the list.
        builder.addInterceptor(new TimeoutHeaderInterceptor());

        builder.addNetworkInterceptor(new ClockSyncInterceptor());

        // 添加拦截器
        ArrayList interceptors = this.interceptors;
        if (interceptors != null) {
            Iterator iterator = interceptors.iterator();
            while (iterator.hasNext()) {
                builder.addNetworkInterceptor((Interceptor) iterator.next());
            }
        }

        this.client = builder.build();

        if (AppUtils.logEnabled) {
            Logger.log("IDD_HTTP", "OKhttpRequestImpl, inited", new Object[0]);
        }
    }

    /**
     * The parameter is added only when all three per-request timeouts are positive. Connect 5000,
     * write 10000 and read 15000 give 5000,10000,15000; if any is zero, nothing is added.
     */
    public static void addTimeoutParam(HttpRequest httpRequest) {
        long connectTimeout = httpRequest.connectTimeout;
        if (connectTimeout > 0) {
            long writeTimeout = httpRequest.writeTimeout;
            if (writeTimeout > 0) {
                long readTimeout = httpRequest.readTimeout;
                if (readTimeout > 0) {
                    httpRequest.addParam("_idd_timeout", connectTimeout + "," + writeTimeout + "," + readTimeout);
                }
            }
        }
    }

    public final <T> void executeRequest(RequestBase requestBase, HttpRequest httpRequest, c_2 callback) {
        try {
            addTimeoutParam(httpRequest);
            // Query parameters already in the URL are re-added through addQueryParam, value first
            // and name second. Uri returns each name once and getQueryParameter gives its first
            // value, so for ?a=1&a=2 only a=1 is re-added.
            Uri uri = Uri.parse(httpRequest.url);
            Set queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null) {
                Iterator iterator = queryParameterNames.iterator();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    httpRequest.addQueryParam(uri.getQueryParameter(name), name);
                }
            }
            // Fails inside the try when init() has not been called yet
            this.config.getClass();
            // The request's own handler, if set, runs after the timeout and query parameters have
            // been added.
            RequestHandler requestHandler = httpRequest.handler;
            if (requestHandler != null) {
                requestHandler.handle(httpRequest);
            }
        } catch (Throwable th) {
            ResponseResult responseResult = new ResponseResult(-1, th.getMessage());
            responseResult.error = th;
            callback.u(responseResult);
            return;
        }

        final boolean sync = httpRequest.isSync;
        ResultCallbackAdapter adapter;
        // File and bitmap contracts get ResultCallbackAdapter. Otherwise callback.H() decides: a
        // result type of ResponseResult<User> also gets ResultCallbackAdapter, while a plain type
        // such as User, or the raw ResponseResult class, gets GenericCallbackAdapter.
        if (callback instanceof FileResultContract) {
            adapter = new ResultCallbackAdapter((FileResultContract) callback);
        } else if (callback instanceof BitmapResultContract) {
            adapter = new ResultCallbackAdapter((BitmapResultContract) callback);
        } else {
            Type resultType = callback.H();
            if (resultType instanceof ParameterizedType && ((ParameterizedType) resultType).getRawType() == ResponseResult.class) {
                adapter = new ResultCallbackAdapter(callback);
            } else {
                adapter = new GenericCallbackAdapter<>(callback);
            }
        }

        // The adapter takes the client object from the config, not this requester's OkHttpClient.
        adapter.client = this.config.client;
        c_2 adapterCallback = adapter.callback;

        RequestBody requestBody;
        Request request;
        // The synchronous path blocks the calling thread, and onStart fires before execute. Only
        // IOException is routed to handleFailure, so runtime exceptions from building the body or
        // request, or from handling the response, reach the caller.
        if (sync) {
            OkHttpClient client = this.client;
            requestBody = requestBase.createBody();
            if (requestBody == null) {
                requestBody = null;
            }

            request = requestBase.buildRequest(requestBody);
            requestBase.getClass();
            Call call = client.newCall(request);
            try {
                call.request();
                adapterCallback.onStart();
                Response response = call.execute();
                adapter.handleResponse(call.request(), response);
            } catch (IOException exception) {
                adapter.handleFailure(call.request(), null, null, exception);
            }
        } else {
            OkHttpClient client = this.client;
            requestBody = requestBase.createBody();
            if (requestBody == null) {
                requestBody = null;
            }

            request = requestBase.buildRequest(requestBody);
            requestBase.getClass();
            Call call = client.newCall(request);
            call.request();
            adapterCallback.onStart();
            call.enqueue(new CallbackForwarder(adapter));
        }
    }

    @Override
    public final void cancelByTag(String tag) {
        try {
            Iterator iterator = this.client.dispatcher().queuedCalls().iterator();
            while (iterator.hasNext()) {
                Call call = (Call) iterator.next();
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }

            iterator = this.client.dispatcher().runningCalls().iterator();
            while (iterator.hasNext()) {
                Call call = (Call) iterator.next();
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
        }
    }

    @Override
    public final <T> void get(HttpRequest httpRequest, c_2<T> callback) {
        RequestBase getRequest;
        if (callback instanceof FileResultContract) {
            getRequest = new GetRequest(httpRequest);
        } else if (callback instanceof BitmapResultContract) {
            getRequest = new ListRequest(httpRequest);
        } else {
            getRequest = new DeleteRequest<>(httpRequest);
        }
        executeRequest(getRequest, httpRequest, callback);
    }

    /**
     * The raw variants hand their RawResponseCallback to executeRequest, so it goes through the
     * same adapter choice as typed callbacks.
     */
    @Override
    public final void getRaw(HttpRequest request, RawResponseCallback callback) {
        executeRequest(new PostRequest<>(request), request, callback);
    }

    @Override
    public final <T> void post(HttpRequest httpRequest, c_2<T> callback) {
        executeRequest(new DownloadRequest<>(httpRequest), httpRequest, callback);
    }

    @Override
    public final void postRaw(HttpRequest request, RawResponseCallback callback) {
        executeRequest(new PutRequest<>(request), request, callback);
    }

    @Override
    public final <T> void put(HttpRequest httpRequest, c_2<T> callback) {
        executeRequest(new PatchRequest<>(httpRequest), httpRequest, callback);
    }

    @Override
    public final <T> void head(HttpRequest httpRequest, c_2<T> callback) {
        // HEAD and DELETE use the base class with the method name given as a string.
        executeRequest(new RequestBase<>(httpRequest, "HEAD"), httpRequest, callback);
    }

    @Override
    public final <T> void delete(HttpRequest httpRequest, c_2<T> callback) {
        executeRequest(new RequestBase<>(httpRequest, "DELETE"), httpRequest, callback);
    }
}
