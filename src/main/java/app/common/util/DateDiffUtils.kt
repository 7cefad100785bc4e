/*
 * Shifts time stamps between the device zone and UTC by the zone's offset, and compares dates by
 * calendar fields in the default zone. In a UTC+9 zone, toUtc subtracts 32,400,000 ms. adjustTime,
 * adjustToServerTime and normalize are other names for toUtc.
 */
package app.common.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Conversions between device-local and UTC time stamps (the server's clock), and comparisons of
 * dates.
 */
object DateDiffUtils {
    /**
     * An hour is 3,600,000 ms. getHoursBetween divides by it and truncates toward zero, so 90
     * minutes gives 1 and minus 90 minutes gives -1.
     */
    private const val HOUR_MS = 60 * 60 * 1000L

    /** Local time stamp to UTC, with the zone's offset at that instant (daylight saving included). */
    @JvmStatic
    fun toUtc(millis: Long): Long = millis - TimeZone.getDefault().getOffset(millis)

    @JvmStatic
    fun adjustTime(millis: Long): Long = toUtc(millis)

    @JvmStatic
    fun adjustToServerTime(millis: Long): Long = toUtc(millis)

    @JvmStatic
    fun normalize(millis: Long): Long = toUtc(millis)

    /** UTC time stamp to local. */
    @JvmStatic
    fun toLocal(millis: Long): Long = millis + TimeZone.getDefault().getOffset(millis)

    @JvmStatic
    fun fromMillis(millis: Long): Date = Date(millis)

    /** Whole hours from date to millis (negative when millis is earlier). */
    @JvmStatic
    fun getHoursBetween(date: Date, millis: Long): Long = (millis - date.time) / HOUR_MS

    @JvmStatic
    fun isSameDay(a: Date, b: Date): Boolean {
        val ca = calendar(a)
        val cb = calendar(b)
        // Both the year and the day of the year are compared, since the same day number comes
        // round every year.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) &&
            ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun isSameMinute(a: Date, b: Date): Boolean =
        isSameDay(a, b) && calendar(a).let { ca ->
            val cb = calendar(b)
            // Seconds and milliseconds are ignored, so 10:05:01 and 10:05:59 on the same day
            // match.
            ca.get(Calendar.HOUR_OF_DAY) == cb.get(Calendar.HOUR_OF_DAY) &&
                ca.get(Calendar.MINUTE) == cb.get(Calendar.MINUTE)
        }

    private fun calendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }
}
