/*
 * Declares database operations for raw SQL, inserts, updates, deletes, counts and transactions,
 * plus queries that turn a Cursor into typed values through a Mapper. Optional query clauses
 * default to null, so callers name only the parts they use.
 */
package com.fenronor.jedai.common.db

import android.content.ContentValues
import android.database.Cursor

import com.fenronor.jedai.common.mapper.Mapper

interface DatabaseApi {

    fun execSQL(query: String, args: Array<Any>? = null): Boolean

    fun insert(table: String, values: ContentValues): Long

    fun insertWithConflict(table: String, values: ContentValues, conflictStrategy: Int): Long

    /**
     * Returns a List<T>, while queryItem below returns a single T from the same arguments. mapper
     * has no default, so it must be passed by name when earlier defaults are skipped.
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
    ): T

    fun <T> rawQuery(
        query: String,
        args: Array<String>,
        mapper: Mapper<Cursor, T>
    ): T

    fun <T> query(
        query: String,
        args: Array<String>,
        mapper: Mapper<Cursor, T>
    ): List<T>

    /**
     * The block passed to transaction reports success as a Boolean, while transactionWithResult
     * takes a DbTransactionResult so that a value comes back along with the flag.
     */
    fun transaction(block: () -> Boolean): Boolean

    fun <T> transactionWithResult(block: () -> DbTransactionResult<T>): T

    fun update(
        table: String,
        condition: String,
        args: Array<String>,
        values: ContentValues
    ): Int

    fun delete(table: String, condition: String, args: Array<String>): Int

    fun numberOfEntities(table: String): Long
}
