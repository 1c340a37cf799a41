/*
 * Coroutine body that deletes stored records once they date from an earlier day. It reads a list
 * of CounterRecord entries and returns at once if the list is empty. Otherwise it compares the
 * first entry's timestamp with the current time, and on a different day it runs the DAO's shared
 * delete statement inside a transaction. invoke builds a fresh instance through create and runs
 * invokeSuspend with Unit.
 */
package app.daddy.tactics;

import kotlin.Unit;
import app.daddy.support.e_2;

import app.database.LoadedStateDao;
import app.database.LoadedStateDaoImpl;
import app.model5.CounterRecord;
import app.sync.records.SyncScopeUtils;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
   c = "com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService$clearAllLoadId$1",
   f = "DaddyPetTacticsJobService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ClearAllLoadIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // The arity 2 passed to SuspendLambda matches the Function2 shape that invoke implements; the
   // completion is the continuation resumed when the body finishes.
   public ClearAllLoadIdCoroutine(Continuation<? super ClearAllLoadIdCoroutine> $completion) {
      super(2, (Continuation) $completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Called with the resume value before any other work, the same first step every coroutine
      // body in this package takes.
      e_2.T($result);
      ArrayList loadIds = e_2.t();
      if (loadIds.isEmpty()) {
         return Unit.INSTANCE;
      }

      // Only the first stored record decides whether the ids are stale.
      Long timestamp = ((CounterRecord) loadIds.get(0)).timestamp;
      // A null timestamp is compared as epoch time 0, so a record without a time is still checked
      // rather than skipped.
      if (!SyncScopeUtils.isSameDay(timestamp != null ? timestamp.longValue() : 0L, System.currentTimeMillis())) {
         LoadedStateDao dao = AppDbManager.instance().getDaddetyPetLoadedStateIdDAO();
         Intrinsics.checkNotNullExpressionValue(dao, "instance().daddetyPetLoadedStateIdDAO");
         LoadedStateDaoImpl daoImpl = (LoadedStateDaoImpl) dao;
         RoomDatabase database = daoImpl.database;
         // Room rejects this blocking call when it runs inside a suspending transaction, so the
         // delete must be started outside one.
         database.assertNotSuspendingTransaction();
         SharedSQLiteStatement deleteStatement = daoImpl.deleteAdapter;
         // The pooled statement is released in the finally block, so it goes back to the DAO even
         // if the delete throws. endTransaction without a prior setTransactionSuccessful rolls the
         // delete back.
         SupportSQLiteStatement statement = deleteStatement.acquire();
         database.beginTransaction();
         try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
            deleteStatement.release(statement);
         }
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new ClearAllLoadIdCoroutine(completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ClearAllLoadIdCoroutine)this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
