/*
 * Declares database access over an Android SQLiteDatabase: query methods turn Cursor results into
 * typed values through a Mapper<Cursor, T>. Write methods take ContentValues or SQL with arguments
 * and return row ids, counts or success flags. Transaction methods run a caller's block and report
 * its outcome.
 */
package com.fenronor.jedai.common.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.fenronor.jedai.common.mapper.Mapper

interface JedAIDatabaseHelper {

    fun getDb(): SQLiteDatabase

    /**
     * Optional clauses default to null, so callers pass only what they need; because mapper comes
     * after them, it must be passed by name when those defaults are skipped.
     */
    fun <T> queryItems(
        tableName: String,
        columns: Array<String>,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
        mapper: Mapper<Cursor, T>
    ): List<T>

    /**
     * Takes the same clauses as queryItems but returns a single nullable result, so callers must
     * handle a null.
     */
    fun <T> queryItem(
        tableName: String,
        columns: Array<String>,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
        mapper: Mapper<Cursor, T>
    ): T?

    fun <T> rawQuery(query: String, args: Array<String>?, mapper: Mapper<Cursor, T>): T

    fun <T> query(query: String, args: Array<String>?, mapper: Mapper<Cursor, T>): List<T>

    fun insertWithConflict(table: String, values: ContentValues, conflictStrategy: Int): Long

    fun insert(table: String, values: ContentValues): Long

    fun delete(table: String, condition: String, args: Array<String>): Int

    fun update(table: String, condition: String, args: Array<String>, values: ContentValues): Int

    fun execSQL(query: String, args: Array<Any>? = null): Boolean

    fun <T> transactionWithResult(block: () -> DbTransactionResult<T>?): T?

    fun transaction(block: () -> Boolean): Boolean

    fun killDb(): Boolean
}
