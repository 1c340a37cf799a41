/*
 * Decides whether a show id is under an active time restriction right now. match passes only when
 * restrict_info's status is STATUS_OPEN, its method array holds the id as a decimal string, and
 * some rule's time slot contains the current local HH:mm:ss time. The first such rule in rule_list
 * order is kept in currentMatchRule.
 */
package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import base.BaseModel;

public final class RestrictPolicy extends BaseModel {
    public RestrictInfo restrict_info = new RestrictInfo();
    public ArrayList<RestrictRule> rule_list = new ArrayList<>();

    /**
     * Holds the rule from the last call of match that returned true; calls returning false leave
     * it as it was, and it is null before any hit.
     */
    public RestrictRule currentMatchRule;

    /**
     * Example: showId 5 becomes "5"; with status 1, method {"5","7"} and a slot from 08:00:00 to
     * 20:00:00, a call at 12:30:00 returns true.
     */
    public boolean match(int showId) {
        if (!restrict_info.isOpen()) {
            return false; // 管控关闭
        }
        boolean hit = false;
        String method = "" + showId;
        for (String s : restrict_info.method) {
            if (s.equals(method)) {
                hit = true;
                break;
            }
        }
        if (!hit) {
            return false; // 不属于管控范围
        }
        //匹配时间规则
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date now = new Date();
        String time = simpleDateFormat.format(now);

        // Rules are tried in list order and the first hit wins; an empty rule_list always gives
        // false.
        for (RestrictRule restrictRule : rule_list) {
            if (restrictRule.match(time)) {
                currentMatchRule = restrictRule;
                return true;
            }
        }
        return false;

    }

    public static final class RestrictInfo extends BaseModel {

        public final static int STATUS_OPEN = 1;
        public final static int STATUS_CLOSE = 2;
        public int id;
        public String device_id = "";
        public int type;
        public int status;
        public String title = "";
        public String desc = "";
        public String[] method;

        /**
         * Only status 1 counts as open; 2 or any other value turns the restriction off.
         */
        public boolean isOpen() {
            return status == STATUS_OPEN;
        }

    }

    public static final class RestrictRule extends BaseModel {

        public RuleInfo rule_info = new RuleInfo();
        public ArrayList<TimeSlot> time_list = new ArrayList<>();

        /**
         * True as soon as any slot contains the time; an empty time_list never matches.
         */
        public boolean match(String time) {
            // 检查当前时间是否在给定的时间段列表中
            for (TimeSlot timeSlot : time_list) {
                if (isInTimeRange(time, timeSlot.start_time, timeSlot.end_time)) {
                    return true;
                }
            }
            return false;
        }

        // 检查时间是否在指定的时间范围内
        private boolean isInTimeRange(String time, String startTime, String endTime) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                Date time1 = sdf.parse(startTime);
                Date time2 = sdf.parse(endTime);
                Date current = sdf.parse(time);

                if (current.getTime() >= time1.getTime() && current.getTime() <= time2.getTime()) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }

        public static final class RuleInfo extends BaseModel {

            public int id;
            public int restrict_id;
            public String title;
            public String desc;
            public String start_time;
            public String end_time;
        }
    }


    public static final class TimeSlot extends BaseModel {

        public int id;
        public int restrict_rule_id;
        public String start_time;
        public String end_time;

    }

}
