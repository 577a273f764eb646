/*
 * Shared top-level helpers for walking a Cursor, building PendingIntent flags, formatting ISO-8601
 * timestamps, casting values and handling string paths and URLs. The JvmName annotation fixes the
 * Java class name under which these functions are called.
 */
@file:JvmName("ExtentionsKt")

package com.fenronor.jedai.common

import android.app.PendingIntent
import android.database.Cursor
import android.os.Build
import android.webkit.URLUtil
import java.text.SimpleDateFormat
import java.util.Locale

fun <T, D, R> notNull(a: T?, b: D?, onNotNullDo: (a: T, b: D) -> R) =
    if (a != null && b != null) onNotNullDo(a, b) else null

/**
 * Starts from moveToFirst, so the cursor's earlier position is ignored and the cursor ends past
 * its last row. An empty cursor runs transform zero times; map below follows the same rules.
 */
fun Cursor.iterate(transform: (Cursor) -> Unit) {
    if (moveToFirst()) {
        do {
            transform(this)
        } while (moveToNext())
    }
}

fun <T> Cursor.map(transform: (Cursor) -> T): List<T> {
    val destination = ArrayList<T>()
    if (moveToFirst()) {
        do {
            destination.add(transform(this))
        } while (moveToNext())
    }
    return destination
}

fun <T> Cursor.takeFirst(transform: (Cursor) -> T) = if (moveToFirst()) transform(this) else null

fun Cursor.isEmpty(): Boolean = this.count == 0

fun Cursor.isNotEmpty(): Boolean = this.count > 0

private fun getFlagOfMutability(isMutable: Boolean) =
    if (isMutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE

/**
 * Read once at class load. From Android S on, each PendingIntent must declare FLAG_MUTABLE or
 * FLAG_IMMUTABLE, so the flag is ORed in only there.
 */
private val isSDKFromS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

@JvmOverloads
fun getPendingIntentFlags(flag: Int, isMutable: Boolean = true) =
    if (isSDKFromS) flag or getFlagOfMutability(isMutable) else flag

fun dateFormatIso6801(currentMillis: Long): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        Locale.ENGLISH
    ).format(currentMillis)
    else {
        val modelWithLetterInFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ",
            Locale.ENGLISH
        ).format(currentMillis)
        // The Z pattern gives offsets like +0530, and the colon makes that +05:30 to match the XXX
        // form used on N and later.
        modelWithLetterInFormat.run {
            // Insert a colon before the last two digits of the zone offset only
            val segment = substring(length - 2, length)
            substring(0, length - 2) + ":$segment"
        }
    }
}

/**
 * The reified T makes the is-check possible; block runs only on a match, and that case returns the
 * receiver.
 */
inline fun <reified T> Any?.tryCast(block: T.() -> Unit): T? {
    if (this is T) {
        block()
        return this
    }
    return null
}


/**
 * A slash is added only when needed: a null or empty path with "a" gives "/a", and both "x/" and
 * "x" give "x/a".
 */
fun String?.appendSegmentToPath(segment: String): String =
    this?.let { s ->
        if (s.isEmpty()) {
            "/$segment"
        } else if (s[s.length - 1] == '/') {
            "$s$segment"
        } else {
            "$s/$segment"
        }
    } ?: "/$segment"


/**
 * A null or empty path gives an empty string, not a bare extension; "log" with "txt" gives
 * "log.txt".
 */
fun String?.appendExtensionToFilePath(extension: String): String =
    this?.let { s ->
        if (s.isEmpty()) {
            ""
        } else {
            "$s.$extension"
        }
    } ?: ""


fun String?.lastPathComponent(): String {
    if (this == null || length == 0) return ""
    // When there is no slash, lastIndexOf returns -1 and the whole string comes back; a trailing
    // slash gives an empty string.
    return substring(lastIndexOf('/') + 1)
}

/**
 * Passes anything URLUtil accepts, plus strings that start with a word character and contain
 * "://".
 */
fun String?.validUrl(): Boolean =
    this != null &&
            (URLUtil.isValidUrl(this) ||
                    this.matches("^\\w+.*://.*".toRegex()))
