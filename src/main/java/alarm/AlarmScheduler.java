/*
 * Schedules and cancels exact RTC_WAKEUP alarms that deliver the delay-met command to
 * SystemAlarmService for a work spec. scheduleAlarm looks up the spec's stored system id in the
 * WorkManager database. If one exists, it cancels and re-arms the alarm under that id. If none
 * exists, it takes a fresh id from a counter kept in the preference table, records the spec-to-id
 * pairing, and then arms the alarm. The id is the PendingIntent request code, so cancelAlarm and
 * scheduleAlarm refer to the same alarm only when both build the intent through
 * createDelayMetIntent with the same id and spec id.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

import androidx.work.Logger;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;

import androidx.work.impl.utils.IdGenerator;

public final class AlarmScheduler {
    /**
     * Set to 0 in the static initializer; the scheduling calls pass AlarmManager.RTC_WAKEUP
     * themselves.
     */
    public static final int RTC_WAKEUP_TYPE;

    static {
        RTC_WAKEUP_TYPE = 0;
        Logger.tagWithPrefix("Alarms");
    }

    public static void scheduleAlarm(
            final Context context,
            final WorkManagerImpl workManager,
            final String workSpecId,
            final long triggerAtMillis) {

        final WorkDatabase workDatabase = workManager.getWorkDatabase();

        final SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();

        final SystemIdInfo systemIdInfo =
                systemIdInfoDao.getSystemIdInfo(workSpecId);

        // Reusing the stored id keeps one alarm slot per work spec, so rescheduling replaces the
        // earlier alarm rather than adding a second one.
        if (systemIdInfo != null) {
            // cancelAlarm acts only when a matching PendingIntent already exists, so on a spec
            // whose alarm was never armed this call does nothing.
            cancelAlarm(context, systemIdInfo.systemId, workSpecId);
            final int systemId = systemIdInfo.systemId;
            final AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Intent.filterEquals ignores extras, so the request code systemId is what keeps one
            // spec's PendingIntent apart from another's; FLAG_UPDATE_CURRENT replaces the extras
            // of an existing match.
            final PendingIntent pendingIntent = PendingIntent.getService(
                    context, systemId, createDelayMetIntent(context, workSpecId),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            // getSystemService can return null; then no alarm is armed, but the spec keeps its
            // stored id.
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        } else {
            int systemId;
            // Takes the stored id and saves the next one, wrapping around at Integer.MAX_VALUE
            synchronized (IdGenerator.class) {
                workDatabase.beginTransaction();
                try {
                    Long lastId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                    if (lastId != null) {
                        systemId = lastId.intValue();
                    } else {
                        systemId = 0;
                    }
                    // Worked values: a stored 41 gives this spec 41 and stores 42; a stored
                    // Integer.MAX_VALUE gives MAX_VALUE and stores 0; no stored value gives 0 and
                    // stores 1.
                    int nextId = systemId == Integer.MAX_VALUE ? 0 : systemId + 1;
                    PreferenceDao preferenceDao = workDatabase.preferenceDao();
                    Preference preference = new Preference("next_alarm_manager_id", nextId);
                    preferenceDao.insertPreference(preference);
                    workDatabase.setTransactionSuccessful();
                } finally {
                    // If an exception skips setTransactionSuccessful, ending the transaction here
                    // rolls back the counter write.
                    workDatabase.endTransaction();
                }
            }

            final SystemIdInfo newSystemIdInfo =
                    new SystemIdInfo(workSpecId, systemId);

            // The id was already advanced in the earlier transaction, so it stays used up even if
            // this insert throws. The DAO runs the insert in its own transaction.
            systemIdInfoDao.insertSystemIdInfo(newSystemIdInfo);

            final AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Same PendingIntent shape as the existing-id branch, so a later cancelAlarm with this
            // systemId and spec id finds it.
            final PendingIntent pendingIntent = PendingIntent.getService(
                    context, systemId, createDelayMetIntent(context, workSpecId),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        }
    }

    public static void cancelAlarm(
            Context context,
            int systemId,
            String workSpecId) {

        final AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // FLAG_NO_CREATE makes getService return null when no matching PendingIntent exists, so
        // cancelling never creates one as a side effect.
        final PendingIntent pendingIntent = PendingIntent.getService(
                context, systemId, createDelayMetIntent(context, workSpecId),
                PendingIntent.FLAG_NO_CREATE
        );
        if (pendingIntent != null && alarmManager != null) {
            Logger logger = Logger.get();
            String.format(
                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                    workSpecId,
                    Integer.valueOf(systemId)
            );
            logger.debug("Alarms", "Cancelling existing alarm");

            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * The delay-met command for a work spec, as WorkManager's CommandHandler builds it (its own
     * builder is package-private in work-runtime 2.7.1): SystemAlarmService with action
     * ACTION_DELAY_MET and the spec id under KEY_WORKSPEC_ID.
     */
    public static Intent createDelayMetIntent(Context context, String workSpecId) {
        Intent intent = new Intent(context, SystemAlarmService.class);
        intent.setAction("ACTION_DELAY_MET");
        intent.putExtra("KEY_WORKSPEC_ID", workSpecId);
        return intent;
    }
}
