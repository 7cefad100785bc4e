/*
 * Date helpers: relative-time strings from string resources, whole-day counts, and shifts of the
 * epoch value by time zone offsets. The shift functions return a new Date whose millis are moved,
 * so toUtc and toLocalTime undo each other while the offset stays the same. The object repeats
 * them as statics, with timeAfter exposed as formatRemaining.
 */
package app.ext

import android.content.res.Resources
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

fun Date.timeAgo(compare: Date, resources: Resources = GlamApp.appResources ): String {
    val diff = (this.time - compare.time) / 1000

    // A month counts as 31 days and a year as 365.
    val month = 60 * 60 * 24 * 31L
    val year = 60 * 60 * 24 * 365L
    val week = 60 * 60 * 24 * 7L
    val day = 60 * 60 * 24 * 1L
    val hour = 60 * 60 * 1L
    val min = 60L

    val y: Long =  abs(diff / year)
    val M: Long = abs(diff / month)
    val w: Long = abs(diff / week)
    val d: Long = abs(diff / day)
    val h: Long = abs(diff / hour)
    val m: Long = abs(diff / min)

    // Any diff of zero or more, meaning this is not earlier than compare, gives just now. Only
    // past dates reach the unit checks, which run from largest to smallest. For example, 90
    // minutes before gives diff -5400 and h = 1, so the result is the hours string with 1.
    val str = when {
        diff >= 0 -> {
            resources.getString(R.string.time_ago_just_now)
        }
        y > 0 -> {
            resources.getString(R.string.time_ago_years, y)
        }
        M > 0 -> {
            resources.getString(R.string.time_ago_months, M)
        }
        w > 0 -> {
            resources.getString(R.string.time_ago_weeks, w)
        }
        d > 0 -> {
            resources.getString(R.string.time_ago_days, d)
        }
        h > 0 -> {
            resources.getString(R.string.time_ago_hours, h)
        }
        m > 0 -> {
            resources.getString(R.string.time_ago_minutes, m)
        }
        else -> {
            resources.getString(R.string.time_ago_seconds, Math.abs(diff))
        }
    }
    return str
}

/**
 * Direction is ignored, and anything under a minute shows as 1 minute. For example, 30 seconds
 * apart gives m = 0 and the minutes string with 1.
 */
fun Date.timeAfter(compare: Date, resources: Resources = GlamApp.appResources): String {
    val diff = Math.abs((this.time - compare.time) / 1000)

    val hour = 60 * 60 * 1L
    val min = 60L

    val h: Long = Math.abs(diff / hour)
    val m: Long = Math.abs(diff / min)

    return when {
        h > 0 -> resources.getString(R.string.time_after_hours, h)
        m > 0 -> resources.getString(R.string.time_after_minutes, m)
        else -> resources.getString(R.string.time_after_minutes, 1)
    }

}

fun Date.daysBetween(target: Date): Long {
    val a = if (target.time > time) target.time else time
    val b = if (target.time > time) time else target.time
    val diff = a - b
    // Counts whole 24-hour periods, in either order and truncated: 36 hours apart gives 1.
    return diff/(1000 * 60 * 60 * 24)
}

fun Date.toUtc(): Date {
    val offset = TimeZone.getDefault().getOffset(time)
    return Date(this.time - offset)
}

fun Date.toSeoulTime(): Date {
    try {
        val timeZone = TimeZone.getTimeZone("Asia/Seoul")
        val offset = timeZone.getOffset(this.time)
        return Date(this.time + offset)

    } catch (e: Exception) {
        e.printStackTrace()

    }
    // Fallback when the zone lookup throws: a fixed nine-hour shift.
    return Date(this.time + (1000 * 60 * 60 * 9))
}

fun Date.toLocalTime(): Date {
    // GMT -> Local
    val offset = TimeZone.getDefault().getOffset(time)
    return Date(this.time + offset)
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object TimeAgoFormatter {
    @JvmStatic fun timeAgo(date: Date, compare: Date, resources: Resources = GlamApp.appResources) = date.timeAgo(compare, resources)
    @JvmStatic fun daysBetween(date: Date, target: Date) = date.daysBetween(target)
    @JvmStatic fun toUtc(date: Date) = date.toUtc()
    @JvmStatic fun toLocalTime(date: Date) = date.toLocalTime()
    @JvmStatic fun toSeoulTime(date: Date) = date.toSeoulTime()
    @JvmStatic fun formatRemaining(date: Date, compare: Date, resources: Resources = GlamApp.appResources) = date.timeAfter(compare, resources)
}
