/*
 * The operations a request backend offers. init receives a NetworkConfig. Each HTTP verb method
 * takes an HttpRequest and a callback, and the raw get and post variants take a
 * RawResponseCallback instead. cancelByTag matches against a request's tag field.
 */
package network;

import androidx.activity.result.c_2;

/**
 * 请求服务类
 */
public interface RequestService {
    void init(NetworkConfig config);

    // Get
    <T> void get(HttpRequest request, c_2<T> callback);
    void getRaw(HttpRequest request, RawResponseCallback callback);

    // Post
    <T> void post(HttpRequest request, c_2<T> callback);
    void postRaw(HttpRequest request, RawResponseCallback callback);

    // Put
    <T> void put(HttpRequest request, c_2<T> callback);

    <T> void head(HttpRequest request, c_2<T> callback);

    <T> void delete(HttpRequest request, c_2<T> callback);

    void cancelByTag(String tag);
}
