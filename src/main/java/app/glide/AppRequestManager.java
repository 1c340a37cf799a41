/*
 * Supplies Glide with a request manager whose builders are AppRequestBuilder instances and which
 * stores options passed to setRequestOptions as AppRequestOptions. as() builds the builder
 * directly from the manager's Glide instance and context, while asBitmap, asDrawable and asFile
 * cast what the superclass returns.
 */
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
    public final RequestBuilder as(Class resourceClass) {
        return (RequestBuilder) (new AppRequestBuilder(this.glide, this, resourceClass, this.context));
    }

    @Override
    public final RequestBuilder asBitmap() {
        // The cast succeeds only when the superclass returns an AppRequestBuilder, which the
        // overridden as() creates; asDrawable and asFile below rely on the same.
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public final RequestBuilder asFile() {
        return (AppRequestBuilder) super.asFile();
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        // Foreign options are copied into the app's own options type before being stored
        RequestOptions updated = options instanceof AppRequestOptions ? options : (new AppRequestOptions()).apply(options);

        super.setRequestOptions(updated);
    }
}
