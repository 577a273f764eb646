/*
 * Formats epoch milliseconds as a default-time-zone string with a numeric offset such as +0100.
 */
package com.fenronor.jedai.jema.reports

import java.text.SimpleDateFormat
import java.util.Locale

fun formatTimestamp(
    timestamp: Long): String {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK).format(timestamp)
}
