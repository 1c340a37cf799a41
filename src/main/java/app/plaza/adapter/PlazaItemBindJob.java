package app.plaza.adapter;

import android.widget.ImageView;

import app.plaza.model.ItemGroup;
import app.support.ViewHelper;
import imageloader.ImageRequest;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The rest of a plaza row's bind, after its two icons' listeners and state image are set: the
 * planet's own picture (the entry's label, at the adapter's large size) goes into the action icon.
 * The job runs on the IO dispatcher, so the image is loaded on the view's (main) thread; a row
 * without a picture hides the icon.
 */
public final class PlazaItemBindJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PlazaAdapter.PlazaViewHolder holder;
    public final ItemGroup.Entry entry;
    public final PlazaAdapter adapter;

    public PlazaItemBindJob(PlazaAdapter.PlazaViewHolder holder, ItemGroup.Entry entry, PlazaAdapter adapter, Continuation<? super PlazaItemBindJob> continuation) {
        super(2, (Continuation) continuation);
        this.holder = holder;
        this.entry = entry;
        this.adapter = adapter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PlazaItemBindJob(holder, entry, adapter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((PlazaItemBindJob) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final ImageView actionIcon = holder.actionIcon;
        final String picture = entry.label;
        actionIcon.post(() -> {
            if (picture == null || picture.length() == 0) {
                ViewHelper.hideView(actionIcon);
            } else {
                actionIcon.setVisibility(0);
                new ImageRequest.ImageRequestBuilder(picture + adapter.largeImageSuffix).into(actionIcon);
            }
        });
        return Unit.INSTANCE;
    }
}
