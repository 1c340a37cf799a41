package app.request;

public class RequestOptions extends BaseOptions<RequestOptions>{
    /**
     * Mutable and with no initializer, so it is null until some code assigns it.
     */
    public static RequestOptions defaultOptions;
}
