package app.question;

import java.util.Calendar;

import base.BaseModel;

/**
 * The adventure game's settings from the server: the energy one challenge costs, the most energy a
 * user can hold, and the opening hours (the game can only be played inside them).
 */
public final class AdventureConfig extends BaseModel {
    public int energy_cost_per_challenge;
    public int upper_limit_of_energy;
    public OpenSchedule open_hours;

    /**
     * Whether now lies inside one of today's opening ranges: the weekend ranges on Saturday and
     * Sunday, the weekday ranges on other days. Without a schedule the game is closed.
     */
    public boolean isOpen() {
        if (open_hours == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_WEEK);
        String ranges = (day == Calendar.SATURDAY || day == Calendar.SUNDAY) ? open_hours.weekend : open_hours.weekdays;
        return OpenSchedule.contains(ranges, now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
    }

    /**
     * Opening hours as "H:mm-H:mm" ranges separated by semicolons, e.g. "8:00-9:00;18:00-19:00".
     */
    public static final class OpenSchedule extends BaseModel {
        public String weekdays;
        public String weekend;

        /** Whether the minute of the day lies in one of the ranges (start included, end excluded). */
        static boolean contains(String ranges, int minute) {
            if (ranges == null) {
                return false;
            }
            for (String range : ranges.split(";")) {
                String[] ends = range.trim().split("-");
                if (ends.length != 2) {
                    continue;
                }
                int start = toMinute(ends[0]);
                int end = toMinute(ends[1]);
                if (start >= 0 && end >= 0 && minute >= start && minute < end) {
                    return true;
                }
            }
            return false;
        }

        /** "18:30" gives 1110; anything else gives -1. */
        private static int toMinute(String time) {
            String[] parts = time.trim().split(":");
            try {
                return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}
