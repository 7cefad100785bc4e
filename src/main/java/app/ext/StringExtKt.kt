/*
 * Extension helpers for strings: wrapping given substrings in bold HTML tags, swapping commas for
 * the Arabic comma under an Arabic default locale, parsing date text through a fixed order of
 * patterns, reformatting a timestamp, and turning HTML into a Spanned by API level. The private
 * pattern constants at the end are shared by parseDate and toKoreanDate.
 */
package app.ext

import android.os.Build
import android.text.Html
import android.text.Spanned
import app.common.util.DateDiffUtils
import app.logging.AppLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.highlightKeys(vararg keys: String) = run {
    var text = this

    keys.forEach {
        // Each key is replaced everywhere in the text built so far, so "cat".highlightKeys("a")
        // gives "c<b>a</b>t".
        text = text.replace(it, "<b>$it</b>")
    }

    text
}

fun String.toArabicComma() = if (Locale.getDefault().language == "ar") {
    this.replace(",", "،")
} else {
    this
}

fun String.parseDate(isBirthday: Boolean = false): Date {
    if (this.isNotEmpty()) {
        if (isBirthday) {
            try {
                return SimpleDateFormat("yyyy-MM-dd").parse(this)
            } catch (err: Exception) {
                AppLogger.logException(err)
                err.printStackTrace()
            }
        } else {
            try {
                // Three patterns are tried in turn: "2020-01-02T03:04:05Z" fails here at the 'T'
                // and matches the next one, where 'Z' is a literal, so the default time zone
                // applies.
                return SimpleDateFormat(dateTimeFormat).parse(this)
            } catch (err: Exception) {
                try {
                    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(this)
                } catch (err: Exception) {
                    try {
                        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(this)
                    } catch (err: Exception) {
                        AppLogger.logException(err)
                        err.printStackTrace()
                    }
                }
            }
        }
    }

    // Reached for empty text or when every pattern fails; the current time, passed through
    // DateDiffUtils.adjustTime, is returned instead of throwing.
    return Date(DateDiffUtils.adjustTime(System.currentTimeMillis()))
}

/**
 * Text not in dateTimeFormat makes parse throw ParseException here.
 */
fun String.toKoreanDate() = SimpleDateFormat(koreanDateFormat).format(SimpleDateFormat(dateTimeFormat).parse(this))

fun String.fromHtml(): Spanned {
    // From API 24 the flags argument is required; 0 is the legacy mode.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, 0)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

private const val dateTimeFormat = "yyyy-MM-dd HH:mm:ss"

private const val koreanDateFormat = "yyyy년 MM월 dd일 HH시"
