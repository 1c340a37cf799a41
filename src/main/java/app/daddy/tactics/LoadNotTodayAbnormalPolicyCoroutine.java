/*
 * Coroutine body that decides whether the job service must reload its rows with state_type 2 in
 * tb_daddy_state_action. It counts those rows and reloads when there are none. Otherwise it reads
 * load_timestamp from the row with the latest state_start_time and reloads when that time falls on
 * a different day from now. The reload goes to loadAbnormalPolicyList on the service held in a
 * field, which create copies into each fresh instance.
 */
package app.daddy.tactics;

import kotlin.Unit;
import app.daddy.support.e_2;

import android.database.Cursor;

import app.database.DaddyStateDao;
import app.database.DaddyStateDaoImpl;
import app.sync.records.SyncScopeUtils;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService;
import com.evmeria.android.ilisten.watch.db.AppDbManager;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
   c = "com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService$loadNotTodayAbnormalPolicyList$1",
   f = "DaddyPetTacticsJobService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class LoadNotTodayAbnormalPolicyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DaddyPetTacticsJobService service;

   public LoadNotTodayAbnormalPolicyCoroutine(DaddyPetTacticsJobService jobService, Continuation<? super LoadNotTodayAbnormalPolicyCoroutine> completion) {
      super(2, (Continuation) completion);
      this.service = jobService;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      e_2.T(value);
      DaddyStateDao countDao = AppDbManager.instance().getDaddetyPetStateActionDAO();
      Intrinsics.checkNotNullExpressionValue(countDao, "instance().daddetyPetStateActionDAO");
      DaddyStateDaoImpl countDaoImpl = (DaddyStateDaoImpl) countDao;
      boolean needLoad = false;
      // Room pools these query objects; release in the finally block returns this one even if
      // reading fails. The 0 means no arguments are bound.
      RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT count(*) FROM tb_daddy_state_action WHERE state_type = 2", 0);
      RoomDatabase countDatabase = countDaoImpl.database;
      countDatabase.assertNotSuspendingTransaction();
      Cursor countCursor = countDatabase.query(countQuery);
      int count;
      try {
         // An empty cursor counts as 0 rows, which leads to the reload branch.
         count = countCursor.moveToFirst() ? countCursor.getInt(0) : 0;
      } finally {
         countCursor.close();
         countQuery.release();
      }

      // Reload when nothing is stored or the stored entries were not loaded today.
      Integer countValue = count;
      if ((countValue != null ? countValue.intValue() : 0) > 0) {
         DaddyStateDao timestampDao = AppDbManager.instance().getDaddetyPetStateActionDAO();
         Intrinsics.checkNotNullExpressionValue(timestampDao, "instance().daddetyPetStateActionDAO");
         DaddyStateDaoImpl timestampDaoImpl = (DaddyStateDaoImpl) timestampDao;
         // Only the newest row by state_start_time decides. Example: if one row was loaded
         // yesterday and another today, whichever has the later start time settles the reload.
         RoomSQLiteQuery timestampQuery = RoomSQLiteQuery.acquire(
                 "SELECT load_timestamp FROM tb_daddy_state_action WHERE state_type = 2 order by state_start_time desc limit 1", 0);
         RoomDatabase timestampDatabase = timestampDaoImpl.database;
         timestampDatabase.assertNotSuspendingTransaction();
         Cursor timestampCursor = timestampDatabase.query(timestampQuery);
         long timestamp;
         try {
            // An empty result gives 0, which is then compared as epoch time 0.
            timestamp = timestampCursor.moveToFirst() ? timestampCursor.getLong(0) : 0L;
         } finally {
            timestampCursor.close();
            timestampQuery.release();
         }

         Long ts = timestamp;
         if (!SyncScopeUtils.isSameDay(ts != null ? ts.longValue() : 0L, System.currentTimeMillis())) {
            needLoad = true;
         }
      } else {
         needLoad = true;
      }

      if (needLoad) {
         // Runs only when needLoad was set, that is, when no rows exist or the newest row's load
         // day differs from today.
         this.service.loadAbnormalPolicyList();
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new LoadNotTodayAbnormalPolicyCoroutine(this.service, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((LoadNotTodayAbnormalPolicyCoroutine)this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
