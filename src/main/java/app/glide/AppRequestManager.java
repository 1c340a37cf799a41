package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifeCycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifeCycle, treeNode, context);
    }

    @Override
    public final RequestBuilder l(Class resourceClass) {
        return (RequestBuilder) (new AppRequestBuilder(this.a, this, resourceClass, this.b));
    }

    @Override
    public final RequestBuilder m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public final RequestBuilder n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public final RequestBuilder o() {
        return (AppRequestBuilder) super.o();
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        // Foreign options are copied into the app's own options type before being stored
        RequestOptions updated = options instanceof AppRequestOptions ? options : (new AppRequestOptions()).apply(options);

        super.setRequestOptions(updated);
    }
}
