package request;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.HttpRequest;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One HttpRequest turned into an OkHttp request with the given HTTP method. The request's params
 * and its extra headers are sent as headers. Methods without a body (GET, HEAD, DELETE without
 * the JSON text of setBody) send the list params as query parameters; the others send a multipart
 * form (when asked for or when there are files: list params as fields, files as parts of the
 * request's mediaType), else the JSON text set by setBody, else the list params as a JSON object.
 */
public class RequestBase<T> {
    public final HttpRequest httpRequest;
    public final String method;

    public RequestBase(HttpRequest httpRequest, String method) {
        this.httpRequest = httpRequest;
        this.method = method;
    }

    public final boolean hasBody() {
        return !"GET".equals(method) && !"HEAD".equals(method) && !("DELETE".equals(method) && httpRequest.jsonText == null);
    }

    public RequestBody createBody() {
        if (!hasBody()) {
            return null;
        }
        HttpRequest request = this.httpRequest;
        if (request.multipart || !request.files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<Object>> entry : request.listParams.entrySet()) {
                for (Object value : entry.getValue()) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
            for (Map.Entry<String, List<File>> entry : request.files.entrySet()) {
                for (File file : entry.getValue()) {
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(file, MediaType.parse(request.mediaType != null ? request.mediaType : "application/octet-stream")));
                }
            }
            return builder.build();
        }
        String json = request.jsonText;
        if (json == null || json.length() == 0) {
            Map<String, Object> body = new HashMap<>();
            for (Map.Entry<String, List<Object>> entry : request.listParams.entrySet()) {
                List<Object> list = entry.getValue();
                body.put(entry.getKey(), list.size() == 1 ? list.get(0) : list);
            }
            json = new Gson().toJson(body);
        }
        String mediaType = request.contentTypeHeader != null ? request.contentTypeHeader : "application/json;charset=utf-8";
        return RequestBody.create(json, MediaType.parse(mediaType));
    }

    public Request buildRequest(RequestBody body) {
        HttpRequest request = this.httpRequest;
        HttpUrl url = HttpUrl.get(request.url);
        if (!hasBody()) {
            // The URL's own query was copied into listParams, so the query is rebuilt from them.
            HttpUrl.Builder urlBuilder = url.newBuilder().query(null);
            for (Map.Entry<String, List<Object>> entry : request.listParams.entrySet()) {
                for (Object value : entry.getValue()) {
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(value));
                }
            }
            url = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : request.params.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Extra headers last, so they win over a param of the same name.
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (request.tag != null) {
            builder.tag(request.tag);
        }
        builder.method(method, body);
        return builder.build();
    }
}
