/*
 * Coroutine body that turns a fetched action list into stored ScheduleItem rows, replacing the
 * rows the DAO's delete statement covers. It walks response.list and builds one row per group
 * whose state and first action both carry an animation url, with every row sharing one update
 * time. It then deletes through deleteType2Adapter and inserts the new rows in two separate
 * transactions. A null list skips both database steps. The response lives in a field so that
 * create can hand it to the fresh instance that invoke runs.
 */
package app.daddy.tactics;

import kotlin.Unit;
import app.daddy.support.e_2;

import app.database.DaddyStateDao;
import app.database.DaddyStateDaoImpl;
import app.game.model.ActionListResponse;
import app.model5.ScheduleItem;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
   c = "com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService$initAbnormalPolicyListResult$1$1",
   f = "DaddyPetTacticsJobService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class InitAbnormalPolicyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Source of the groups; create copies it into each new instance.
   public final ActionListResponse response;

   public InitAbnormalPolicyCoroutine(ActionListResponse $response, Continuation<? super InitAbnormalPolicyCoroutine> $completion) {
      super(2, (Continuation) $completion);
      this.response = $response;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      e_2.T($result);
      Iterable groups = this.response.list;
      if (groups != null) {
         // Read once before the loop, so every row from one pass carries the same load time.
         long updateTime = System.currentTimeMillis();
         ArrayList states = new ArrayList<>();
         for (Object element : groups) {
            ActionListResponse.ActionGroup group = (ActionListResponse.ActionGroup) element;
            ActionListResponse.ActionGroup.StatusInfo statusInfo = group.status_info;
            String actionUrl = "";
            String animationUrl;
            // A missing status_info and a missing animation_url both fall back to an empty string,
            // which the length check below treats as "skip this group".
            if (statusInfo == null || (animationUrl = statusInfo.animation_url) == null) {
               animationUrl = "";
            }

            // Keep only groups whose state and first action both have an animation.
            if (animationUrl.length() != 0) {
               Collection actionList = group.action_list;
               if (actionList != null && !actionList.isEmpty()) {
                  // Only the first action is looked at. Example: for action_list [a with null url,
                  // b with a url], actionUrl stays empty and the group is skipped, even though b
                  // has a url.
                  String firstActionUrl = group.action_list.get(0).animation_url;
                  if (firstActionUrl != null) {
                     actionUrl = firstActionUrl;
                  }

                  if (actionUrl.length() != 0) {
                     states.add(new ScheduleItem(group.status_info, group.action_list.get(0), Long.valueOf(updateTime)));
                  }
               }
            }
         }

         // The delete runs even when no group qualified, so a list that is filtered down to
         // nothing still clears the earlier rows.
         DaddyStateDao deleteDao = AppDbManager.instance().getDaddetyPetStateActionDAO();
         Intrinsics.checkNotNullExpressionValue(deleteDao, "instance().daddetyPetStateActionDAO");
         DaddyStateDaoImpl deleteDaoImpl = (DaddyStateDaoImpl) deleteDao;
         RoomDatabase deleteDatabase = deleteDaoImpl.database;
         deleteDatabase.assertNotSuspendingTransaction();
         SharedSQLiteStatement deleteStatement = deleteDaoImpl.deleteType2Adapter;
         SupportSQLiteStatement statement = deleteStatement.acquire();
         deleteDatabase.beginTransaction();
         try {
            statement.executeUpdateDelete();
            deleteDatabase.setTransactionSuccessful();
         } finally {
            deleteDatabase.endTransaction();
            deleteStatement.release(statement);
         }

         // This is a second transaction, separate from the delete, so a failing insert leaves the
         // delete committed.
         DaddyStateDao insertDao = AppDbManager.instance().getDaddetyPetStateActionDAO();
         Intrinsics.checkNotNullExpressionValue(insertDao, "instance().daddetyPetStateActionDAO");
         DaddyStateDaoImpl insertDaoImpl = (DaddyStateDaoImpl) insertDao;
         RoomDatabase insertDatabase = insertDaoImpl.database;
         insertDatabase.assertNotSuspendingTransaction();
         insertDatabase.beginTransaction();
         try {
            // All rows go in with one insert call inside the transaction, so either the whole list
            // is stored or none of it is.
            insertDaoImpl.insertAdapter.insert(states);
            insertDatabase.setTransactionSuccessful();
         } finally {
            insertDatabase.endTransaction();
         }
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new InitAbnormalPolicyCoroutine(this.response, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((InitAbnormalPolicyCoroutine)this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
