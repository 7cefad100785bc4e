/*
 * Converts date text and birthdays using shared US-locale SimpleDateFormat instances, and supplies
 * the current Date through TimeAgoFormatter.toUtc.
 */
package app.common.util

import app.ext.TimeAgoFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    private val shortDateFormat = SimpleDateFormat("yy-MM-dd", Locale.US)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Synchronized because SimpleDateFormat is not thread-safe and dateTimeFormat is shared. An
     * invalid pattern throws from the constructor before the try. Unparsable text falls back to
     * the current time passed through DateDiffUtils.toUtc.
     */
    @Synchronized
    fun formatDate(pattern: String, dateText: String): String {
        val newFormat = SimpleDateFormat(pattern, Locale.US)
        return try {
            val date = dateTimeFormat.parse(dateText)
            newFormat.format(date)
        } catch (e: Exception) {
            val date3 = Date(DateDiffUtils.toUtc(System.currentTimeMillis()))
            newFormat.format(date3)
        }
    }

    fun parseBirthYear(birthdayString: String): Int? {
        return try {
            Calendar.getInstance().apply { time = dateFormat.parse(birthdayString) }
                .get(Calendar.YEAR)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun now(): Date {
        return TimeAgoFormatter.toUtc(Date())
    }
}
