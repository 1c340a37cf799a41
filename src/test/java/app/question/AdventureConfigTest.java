/*
 * Tests AdventureConfig.isOpen on whole-day and empty schedules, and OpenSchedule.contains on
 * range strings, with times given as minutes since midnight.
 */
package app.question;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The adventure's opening hours (AdventureConfig.isOpen, which DaidigoLauncher and the level list check before a challenge). */
public class AdventureConfigTest {

    @Test
    public void openOnlyInsideTodaysRanges() {
        AdventureConfig config = new AdventureConfig();
        assertFalse("no schedule: closed", config.isOpen());
        config.open_hours = new AdventureConfig.OpenSchedule();
        assertFalse("no ranges for today: closed", config.isOpen());
        // Both fields are set, so the result is the same whatever day the test runs.
        config.open_hours.weekdays = "0:00-24:00";
        config.open_hours.weekend = "0:00-24:00";
        assertTrue(config.isOpen());
        // A range whose start equals its end contains no minute, because the end is excluded.
        config.open_hours.weekdays = "0:00-0:00";
        config.open_hours.weekend = "0:00-0:00";
        assertFalse(config.isOpen());
    }

    @Test
    public void rangeStartCountsEndDoesNot() {
        String ranges = "8:00-9:00; 18:30-19:00";
        // 7 * 60 + 59 = 479 is one minute before 8:00 (480).
        assertFalse(AdventureConfig.OpenSchedule.contains(ranges, 7 * 60 + 59));
        assertTrue(AdventureConfig.OpenSchedule.contains(ranges, 8 * 60));
        // 9 * 60 = 540 is the range's end, which is excluded.
        assertFalse(AdventureConfig.OpenSchedule.contains(ranges, 9 * 60));
        // 18 * 60 + 45 = 1125 lies inside 18:30-19:00, which is 1110 to 1140.
        assertTrue("second range", AdventureConfig.OpenSchedule.contains(ranges, 18 * 60 + 45));
        assertFalse("a range that doesn't parse is skipped", AdventureConfig.OpenSchedule.contains("8:xx-9:00;bad", 8 * 60 + 30));
        assertTrue("hours without minutes", AdventureConfig.OpenSchedule.contains("8-9", 8 * 60 + 30));
        assertFalse(AdventureConfig.OpenSchedule.contains(null, 0));
    }
}
