/*
 * Coroutine body that passes the groups from a fetched Resource to e_2.A. It makes one call per
 * run: with data.list when the Resource reports success and carries data, and with null when the
 * Resource failed or succeeded without data. The Resource is held in a field so that create can
 * copy it into the fresh instance that invoke runs.
 */
package app.daddy.tactics;

import kotlin.Unit;
import app.daddy.support.e_2;

import resource.Resource;
import app.game.model.ActionListResponse;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService$initNormalPolicyListResult$1",
   f = "DaddyPetTacticsJobService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class InitNormalPolicyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Resource<ActionListResponse> result;

   public InitNormalPolicyCoroutine(Resource<ActionListResponse> resource, Continuation<? super InitNormalPolicyCoroutine> completion) {
      super(2, (Continuation) completion);
      this.result = resource;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      e_2.T(value);
      Resource<ActionListResponse> resource = this.result;
      if (resource.isSuccess()) {
         ActionListResponse data = resource.data;
         // applied stays null only when data is null, so the check below gives "success without
         // data" the same null call as a failure. A data.list that is itself null is passed on
         // unchanged.
         Unit applied;
         if (data != null) {
            e_2.A(data.list);
            applied = Unit.INSTANCE;
         } else {
            applied = null;
         }

         if (applied == null) {
            e_2.A(null);
         }
      } else {
         e_2.A(null);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new InitNormalPolicyCoroutine(this.result, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((InitNormalPolicyCoroutine)this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
