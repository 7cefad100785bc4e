package app.ext

import java.util.Date

/** The server's date text as a Date (parseDate's formats); null for an empty text. */
fun String.toDate(): Date? = takeIf { it.isNotEmpty() }?.parseDate()
