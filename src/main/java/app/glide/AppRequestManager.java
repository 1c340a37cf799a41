package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import i8.f_2;
import i8.k_2;

import app.request.e_2;

public final class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, f_2 lifeCycle, k_2 treeNode, Context context) {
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
    public final void s(e_2 options) {
        // Foreign options are copied into the app's own options type before being stored
        e_2 updated = options instanceof AppRequestOptions ? options : (new AppRequestOptions()).a(options);

        synchronized (this) {
            this.k = updated.c_5().b();
        }
    }
}
