/*
 * Redraws one danmaku item on the DanmakuView held by a DanmakuListActivity. invokeSuspend checks
 * that the danmaku has a tag, that the activity's cached DanmakuView has a non-null p, and that
 * the AvatarTask's item is neither recycled nor hidden. It then draws that item through the task's
 * renderer, if the renderer is still available. invoke runs a fresh copy made by create, which
 * carries over the same three values.
 */
package com.evmeria.android.ilisten.watch.danmaku;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import avatar.AvatarTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import master.flame.danmaku.ui.widget.DanmakuView;

import app.nav.ResourceIds;


@DebugMetadata(
   c = "com.evmeria.android.ilisten.watch.danmaku.DanmakuListActivity$ViewCache$prepare$1$1$1$onReady$1",
   f = "DanmakuListActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DanmakuViewReadyAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BaseDanmaku danmaku;
   public final AvatarTask danmakuRef;
   public final DanmakuListActivity activity;

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DanmakuViewReadyAction) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine resumed with a failure, before any view is touched.
      ResultKt.throwOnFailure(result);
      // Nothing is drawn when the danmaku carries no tag.
      if (this.danmaku.tag != null) {
         DanmakuView.ImageCache params = ((DanmakuView) this.activity.findCachedView(ResourceIds.mDanmakuView)).p;
         AvatarTask holder = this.danmakuRef;
         BaseDanmaku item = holder.item;
         if (!item.isRecycled() && !item.isHidden() && params != null) {
            // If rendererRef yields null, the draw is skipped.
            DanmakuView renderer = holder.rendererRef.get();
            if (renderer != null) {
               renderer.draw(item);
            }
         }
      }

      return Unit.INSTANCE;
   }

   public DanmakuViewReadyAction(BaseDanmaku danmaku, AvatarTask danmakuRef, DanmakuListActivity activity, Continuation<? super DanmakuViewReadyAction> completion) {
      super(2, (Continuation) completion);
      this.danmaku = danmaku;
      this.danmakuRef = danmakuRef;
      this.activity = activity;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new DanmakuViewReadyAction(this.danmaku, this.danmakuRef, this.activity, (Continuation) completion);
   }
}
