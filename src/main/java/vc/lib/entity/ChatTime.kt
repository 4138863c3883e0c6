package vc.lib.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The current time as the server writes chat times: ISO-8601 in UTC, e.g. 2024-05-01T09:30:00Z.
 */
fun prepareTimeForServerFormat(): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(Date())
}
