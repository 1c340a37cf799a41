package network;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public final class HttpRequest {
    public String url;

    public RequestHandler handler;

    /**
     * TreeMap keeps keys sorted, so iteration and toString follow key order.
     */
    public TreeMap<String, String> params = new TreeMap<>();
    public String jsonText, contentTypeHeader;
    public TreeMap<String, List<Object>> listParams = new TreeMap<>();
    public LinkedHashMap<String, List<File>> files = new LinkedHashMap<>();

    public long connectTimeout = -1;
    public long readTimeout = -1;
    public long writeTimeout = -1;
    public boolean followRedirects = false;
    public boolean isSync = false;

    public String tag;

    /** Extra request headers, sent as given (e.g. the speech service's Authorization). */
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    /** Send params and files as a multipart form; each file's part has mediaType. */
    public boolean multipart;
    public String mediaType;

    /** The handler under the name the profile requests use (config.defaultRequestOptions). */
    public final RequestHandler getRequestOptions() {
        return handler;
    }

    public final void setRequestOptions(RequestHandler requestOptions) {
        this.handler = requestOptions;
    }

    public final void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public HttpRequest(String baseUrl, String url) {
        // Only baseUrl is required; url may be null or empty.
        if (baseUrl == null) {
            throw new IllegalArgumentException("url should not be null");
        }

        this.url = baseUrl;
        // A null or empty path keeps baseUrl as is. Otherwise the two are joined with one slash,
        // so "a" and "b" give "a/b".
        if (!TextUtils.isEmpty(url)) {
            this.url += "/" + url;
        }
    }

    /** A request to baseUrl as it is (the path argument left out). */
    public HttpRequest(String baseUrl) {
        this(baseUrl, null);
    }

    public final void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Add Params
     */
    public final HttpRequest addIntParam(int param, String key) {
        // Repeated keys accumulate: two calls with 1 and 2 under "id" give id=[1, 2].
        List<Object> list = listParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(param);
        listParams.put(key, list);
        return this;
    }

    /**
     * A query parameter found in the URL, kept with the list params (value first, then name).
     */
    public final void addQueryParam(String value, String key) {
        addObjectParam(value, key);
    }

    public final HttpRequest addBooleanParam(String key, boolean param) {
        return addObjectParam(param, key);
    }

    /** Name first, as the story requests write it; a null value is skipped. */
    public final HttpRequest addStringParam(String key, String value) {
        return addObjectParam(value, key);
    }

    /** Name first, as the story requests write it. */
    public final HttpRequest addIntParam(String key, int value) {
        return addIntParam(value, key);
    }

    public final HttpRequest addObjectParam(Object value, String key) {
        // A null key or value is skipped rather than stored.
        if (key == null || value == null) {
            return this;
        }

        List<Object> list = listParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(value);
        listParams.put(key, list);
        return this;
    }

    /** A query parameter under the pet requests' name (value first, then name): addObjectParam. */
    public final HttpRequest bindQueryParam(Object value, String key) {
        return addObjectParam(value, key);
    }

    /** The JSON body under the pet requests' name: the same as setBody. */
    public final HttpRequest bindBody(String json) {
        return setBody(json);
    }

    /** Value first, then name, as the restriction and ability requests write it. */
    public final HttpRequest putInt(int value, String key) {
        return addIntParam(value, key);
    }

    /** Value first, then name; a null value is skipped. */
    public final HttpRequest putString(String value, String key) {
        return addObjectParam(value, key);
    }

    /** Name first, then value. */
    public final HttpRequest putBoolean(String key, boolean value) {
        return addBooleanParam(key, value);
    }

    public final HttpRequest setBody(String body) {
        this.jsonText = body;
        this.contentTypeHeader = "application/json;charset=utf-8";
        return this;
    }

    /** The handler under its setter name (req.setHandler(...) in the story requests). */
    public final void setHandler(RequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(url);

        // Only listParams are appended, not params. For example, url x with id [1] prints
        // x&id=[1].
        if (listParams != null) {
            for (String key : listParams.keySet()) {
                sb.append("&").append(key).append("=").append(listParams.get(key));
            }
        }

        return sb.toString();
    }
}
