/*
 * Passes itself as BaseRequestOptions' type parameter so chained Glide setters return
 * RequestOptions; defaultOptions is a shared static that is null until assigned.
 */
package app.request;

public class RequestOptions extends com.bumptech.glide.request.BaseRequestOptions<RequestOptions>{
    public static RequestOptions defaultOptions;
}
