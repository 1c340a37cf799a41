/*
 * Looks up whether a feature is restricted at the current time and reacts to the answer. invoke
 * queries tb_rule for a rule whose funs column contains the function id and whose time window
 * covers now. It takes the first match and, when there is one, loads the scene it points to from
 * tb_scene. It returns the rule and scene as a pair, or null. onResult turns that into a chain
 * decision: with no rule or no scene the chain continues. Otherwise the chain ends with -1, and,
 * when AppExitManager.exiting is set, a "restrict" analytics event is sent and an
 * EnableDialogFragment may be shown.
 */
package app.permission2;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.common.RestrictManager;
import app.database.GoodsDao;
import app.database.RuleDaoImpl;
import app.database.SceneDaoImpl;
import app.dialog.EnableDialogFragment;
import app.model5.KeyValueRecord;
import app.model5.RuleEntity;
import app.setup.AppExitManager;
import app.task.Task;
import analytics.EventBuilder;
import com.evmeria.android.ilisten.watch.db.AppDbManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.permission2.StepChain.StepCallback;

public final class LoadRuleSceneTask extends Task {
    public final FunctionGateStep gateStep;
    /**
     * Always holds the StepCallback passed to the constructor, so D and a here advance or end the
     * owning StepChain.
     */
    public final androidx.activity.result.c_2 callback;

    /**
     * funcId goes to the Task superclass; funGateStep is kept so onResult can read its functionId
     * and refer.
     */
    public LoadRuleSceneTask(FunctionGateStep funGateStep, Integer funcId, StepCallback callback) {
        super(funcId);
        gateStep = funGateStep;
        this.callback = callback;
    }
    @Override
    public Object invoke(Object value) {
        // The argument is treated as the function id and unboxed, so a null argument would throw
        // here.
        Integer funcId = (Integer) value;
        int fun = funcId;
        // Creates the shared RestrictManager instance on first use; the rest of this method does
        // not read it.
        if (RestrictManager.instance == null) {
            RestrictManager.instance = new RestrictManager();
        }
        String str = "" + fun;
        // For fun = 2 this gives "\_2\_", so the query looks for the literal "_2_" anywhere inside
        // the funs column.
        String funsChar = "\\_" + str + "\\_";
        RuleEntity rule = null;

        // Current local time as zero-padded 24-hour text. Plain string comparison then orders
        // times correctly, e.g. "09:05:00" <= "14:30:00" <= "18:00:00".
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        RuleDaoImpl ruleDao = (RuleDaoImpl) AppDbManager.getInstance().getProfileDao();
        // The ESCAPE clause makes the backslashes in funsChar turn "_" into a literal underscore
        // rather than LIKE's any-single-character wildcard. The same time string is bound to both
        // comparisons, giving startTime <= now <= endTime.
        RoomSQLiteQuery ruleQuery = RoomSQLiteQuery.acquire("select * from tb_rule where funs like '%' || ? || '%' escape '\\' and startTime<=? and endTime>=?", 3);
        if (funsChar == null) {
            ruleQuery.bindNull(1);
        } else {
            ruleQuery.bindString(1, funsChar);
        }

        if (time == null) {
            ruleQuery.bindNull(2);
        } else {
            ruleQuery.bindString(2, time);
        }

        if (time == null) {
            ruleQuery.bindNull(3);
        } else {
            ruleQuery.bindString(3, time);
        }

        RoomDatabase ruleDatabase = ruleDao.database;
        // Room check that throws if called inside a suspending transaction; it must come before
        // the blocking query.
        ruleDatabase.assertNotSuspendingTransaction();
        Cursor ruleCursor = ruleDatabase.query(ruleQuery);
        ArrayList rules;
        try {
            // Each lookup throws if the column is missing. The finally block still closes the
            // cursor and returns the pooled query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "_id");
            int ruleIdIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "rule_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "title");
            int descIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "desc");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "startTime");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "endTime");
            int funsIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "funs");
            int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "sceneId");
            int ruleStartTimeIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "rule_start_time");
            int ruleEndTimeIndex = CursorUtil.getColumnIndexOrThrow(ruleCursor, "rule_end_time");
            rules = new ArrayList(ruleCursor.getCount());
            while (ruleCursor.moveToNext()) {
                RuleEntity entity = new RuleEntity();
                // _id is read as nullable, so a NULL id stays null on the entity instead of
                // becoming 0.
                Integer id = null;
                if (!ruleCursor.isNull(idIndex)) {
                    id = Integer.valueOf(ruleCursor.getInt(idIndex));
                }

                entity.id = id;
                entity.ruleId = ruleCursor.getInt(ruleIdIndex);
                entity.title = ruleCursor.getString(titleIndex);
                entity.desc = ruleCursor.getString(descIndex);
                entity.startTime = ruleCursor.getString(startTimeIndex);
                entity.endTime = ruleCursor.getString(endTimeIndex);
                entity.funs = ruleCursor.getString(funsIndex);
                entity.sceneId = ruleCursor.getInt(sceneIdIndex);
                entity.ruleStartTime = ruleCursor.getString(ruleStartTimeIndex);
                entity.ruleEndTime = ruleCursor.getString(ruleEndTimeIndex);
                rules.add(entity);
            }
        } finally {
            // The cursor is closed before the query is released, on both normal and exceptional
            // exit.
            ruleCursor.close();
            ruleQuery.release();
        }
        // The query has no ORDER BY, so when several rules match, the row the database returns
        // first wins.
        if (rules.size() > 0) {
            rule = ((RuleEntity) rules.get(0));
        }
        if (rule != null) {
            GoodsDao sceneDaoRef = AppDbManager.getInstance().getDaddyStateTimeDao();
            SceneDaoImpl sceneDao = (SceneDaoImpl) sceneDaoRef;
            // Looks up the single scene the matched rule refers to by its sceneId.
            RoomSQLiteQuery sceneQuery = RoomSQLiteQuery.acquire("select * from tb_scene where _id=?", 1);

            sceneQuery.bindLong(1, rule.sceneId);
            RoomDatabase room = sceneDao.database;
            room.assertNotSuspendingTransaction();
            Cursor sceneCursor = room.query(sceneQuery);

            try {
                // Scene columns are mapped onto KeyValueRecord fields: _id to sortOrder, type to
                // count, title to label and desc to value. onResult reads them under those names.
                int idX = CursorUtil.getColumnIndexOrThrow(sceneCursor, "_id"), typeX = CursorUtil.getColumnIndexOrThrow(sceneCursor, "type"), titleX = CursorUtil.getColumnIndexOrThrow(sceneCursor, "title"), descX = CursorUtil.getColumnIndexOrThrow(sceneCursor, "desc");
                KeyValueRecord keyValueRecord = null;
                // Only the first row is read; if the scene id matches nothing, the record stays
                // null and onResult lets the chain continue.
                if (sceneCursor.moveToFirst()) {
                    KeyValueRecord keyValueRecord2 = new KeyValueRecord();
                    keyValueRecord2.sortOrder = sceneCursor.getInt(idX);
                    keyValueRecord2.count = sceneCursor.getInt(typeX);
                    keyValueRecord2.label = sceneCursor.getString(titleX);
                    keyValueRecord2.value = sceneCursor.getString(descX);
                    keyValueRecord = keyValueRecord2;
                }
                // The rule is always present in this array, while the scene may be null; the
                // finally block below still runs before the return.
                return new Object[]{rule, keyValueRecord};
            } finally {
                sceneCursor.close();
                sceneQuery.release();
            }
        }
        // No rule covers this function at this time, so the feature is not restricted.
        return null;
    }

    @Override
    public void onResult(Object value) {
        Object[] var = (Object[]) value;
        androidx.activity.result.c_2 cb = callback;
        // A null result means no active rule, so the chain moves on to the next step.
        if (var == null) {
            cb.D();
            return;
        }
        RuleEntity rule = (RuleEntity) var[0];
        KeyValueRecord scene = (KeyValueRecord) var[1];
        // A rule whose scene row is missing is treated as no restriction.
        if (scene == null) {
            cb.D();
            return;
        }
        // The event and the dialog depend on this flag, but the chain is ended below whether or
        // not it is set.
        if (AppExitManager.exiting) {
            EventBuilder eb = new EventBuilder(null, "restrict", "1");
            eb.putInt("scene_type", scene.count);
            eb.putInt("scene_id", scene.sortOrder);
            eb.putString("scene_title", scene.label);
            eb.putInt("rule_id", rule.ruleId);
            eb.putString("rule_start_time", rule.ruleStartTime);
            eb.putString("rule_end_time", rule.ruleEndTime);
            eb.putInt("function_id", gateStep.functionId);
            String title = "";
            int funId = gateStep.functionId;
            // Function ids 1 to 6 get a display name; any other id sends an empty function_name.
            switch (funId) {
                case 1:
                    title = "启动被禁";
                    break;
                case 2:
                    title = "播放";
                    break;
                case 3:
                    title = "宠物";
                    break;
                case 4:
                    title = "大冒险";
                    break;
                case 5:
                    title = "好友";
                    break;
                case 6:
                    title = "弹幕";
                    break;
            }
            eb.putString("function_name", title);
            eb.putString("refer", gateStep.refer);
            eb.send(false);
            ArrayList arrayList4 = AppExitManager.activities;
            if (arrayList4.size() > 0) {
                Activity activity = (Activity) arrayList4.get(0);
                // The dialog is shown only over a live first activity; with no activity, or a
                // destroyed one, the restriction is enforced silently.
                if (activity != null && !activity.isDestroyed()) {
                    String titleX = scene.label;
                    String contentX = rule.desc;
                    EnableDialogFragment fragment = new EnableDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("title", titleX);
                    args.putString("content", contentX);
                    // The function id is passed to the dialog under the key "fun".
                    args.putInt("fun", funId);
                    fragment.setArguments(args);
                    // Casts the first tracked activity to AppCompatActivity to reach its support
                    // fragment manager; a plain Activity there would throw ClassCastException.
                    fragment.show(((AppCompatActivity) arrayList4.get(0)).getSupportFragmentManager(), "");
                }
            }
        }
        // Reached for every found rule-and-scene pair, so a restriction always stops the chain
        // with -1.
        cb.a(-1, "音频播放禁用");
    }
}
