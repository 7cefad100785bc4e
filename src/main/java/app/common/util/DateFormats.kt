/*
 * Provides one date format, callable as a function or as an extension.
 */
package app.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A date as the chat screens show it (year.month.day hour:minute). */
fun formatDate(date: Date): String = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US).format(date)

/**
 * Without this name, both would compile to the same static formatDate(Date) and clash.
 */
@JvmName("formatDateOf")
fun Date.formatDate(): String = formatDate(this)
