/*
 * Calls a callback for each cursor row; an empty cursor calls nothing.
 */
package com.fenronor.jedai.extension

import android.database.Cursor

fun Cursor.forEachRow(transform: (Cursor) -> Unit) {
    if (moveToFirst())
        do {
            transform(this)
        } while (moveToNext())
}
