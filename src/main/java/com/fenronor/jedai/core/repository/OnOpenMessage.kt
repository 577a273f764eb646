/*
 * Formats a message holding the given SQLite database's version, read each time invoke runs rather
 * than when the object is built.
 */
package com.fenronor.jedai.core.repository

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.functions.Function0

@Suppress("LargeClass", "LongMethod")
internal class OnOpenMessage(
    private val database: SQLiteDatabase
    ) : Function0<String> {
    override fun invoke(): String {
        return "onOpen: dbVersion: ${ database.version }"
    }
}
