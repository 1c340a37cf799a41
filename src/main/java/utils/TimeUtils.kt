package utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats and parses times with a pattern in the device's time zone (the pet matches its states
 * by time of day: a time formatted as "HH:mm:ss" and parsed back drops the date).
 */
object TimeUtils {
    @JvmStatic
    fun format(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(millis)

    /** Milliseconds of the parsed text; text that does not parse gives 0. */
    @JvmStatic
    fun parse(text: String, pattern: String): Long =
        try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
}
