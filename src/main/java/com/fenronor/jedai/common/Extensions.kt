/*
 * Joins path segments and file extensions onto nullable strings, and returns the text after the
 * last slash.
 */
package com.fenronor.jedai.common

fun String?.appendSegmentToPath(segment: String): String {
    this ?: return "/$segment"

    return if (this.isNotEmpty() && this.last() == '/') {
        "$this$segment"
    } else {
        "$this/$segment"
    }
}

fun String?.appendExtensionToFilePath(extension: String): String {
    if (this.isNullOrEmpty()) return ""

    return "$this.$extension"
}

/**
 * With no slash, lastIndexOf returns -1, so the whole string comes back; null gives an empty
 * string.
 */
fun String?.lastPathComponent(): String = this?.substring(this.lastIndexOf('/') + 1) ?: ""
