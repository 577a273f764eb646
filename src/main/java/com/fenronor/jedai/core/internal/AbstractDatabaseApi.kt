/*
 * Wraps an Android SQLite database from a DatabaseHelper behind the DatabaseApi operations,
 * sending most calls through one error boundary. Reads hand the cursor to a Mapper and close it
 * once mapping ends, and writes return a sentinel value when they fail. Errors from plain calls
 * are logged and passed to handleError in read-only mode, which reports them to the helper. Errors
 * in transactions are passed with readOnlyMode false, and the helper is also told through
 * onTransactionEnd. Subclasses supply the logger and may override handleError.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.db.DbTransactionResult
import com.fenronor.jedai.common.map
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper

internal abstract class AbstractDatabaseApi(
    private val helper: DatabaseHelper
) : DatabaseApi {

    /**
     * Each access calls helper.openDatabase() again, and this class keeps no handle of its own.
     */
    private val database
        get() = run { helper.openDatabase() }

    protected val databaseHelper
        get() = helper

    override fun <T> query(
        sql: String,
        selections: Array<String>,
        mapper: Mapper<in Cursor, T>
    ): List<T> =
        runSafely {
            // A failed query or a null cursor both give an empty list, so callers cannot tell an
            // error from no matches.
            database.rawQuery(sql, selections)?.use {
                // Passes the cursor to the project's map extension, which applies the mapper to
                // what it yields; use closes the cursor even if mapping throws.
                it.map { it -> mapper.mapFrom(it) }
            }
        }.orEmpty()

    override fun <T> rawQuery(
        sql: String,
        selections: Array<String>,
        mapper: Mapper<in Cursor, T>
    ): T? =
        runSafely {
            database.rawQuery(sql, selections)?.use {
                // The mapper gets the whole cursor and decides how far to read it; a failure or a
                // null cursor returns null.
                mapper.mapFrom(it)
            }
        }

    override fun <T> queryItem(
        tableName: String,
        columns: Array<String>,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String?,
        mapper: Mapper<in Cursor, T>
    ): T? =
        runSafely {
            database.query(
                tableName,
                columns,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                limit
            )?.use {
                mapper.mapFrom(it)
            }
        }

    override fun <T> queryItems(
        tableName: String,
        columns: Array<String>,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String?,
        mapper: Mapper<in Cursor, T>
    ): List<T> =
        runSafely {
            database.query(
                tableName,
                columns,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                limit
            )?.use {
                it.map { it -> mapper.mapFrom(it) }
            }
        }.orEmpty()

    /**
     * Returns true only when function returns true and nothing throws; if function returns false,
     * setTransactionSuccessful is skipped and the work is not marked for commit.
     */
    override fun transaction(function: () -> Boolean) =
        try {
            var ret = false
            database.beginTransaction()
            val success = function()
            if (success) {
                database.setTransactionSuccessful()
                ret = true
            }
            ret
        } catch (e: Throwable) {
            logger().error { "error in transaction failed with exception: [${e.message}]" }
            // readOnlyMode is false here, so the default handleError does not call onDatabaseError
            // for transaction failures.
            handleError(e, false)
            false
        } finally {
            // Runs on every path, including after an exception or a false result.
            databaseHelper.onTransactionEnd()
        }

    override fun <T> transactionWithResult(function: () -> DbTransactionResult<T>): T? =
        try {
            var ret: T? = null
            database.beginTransaction()
            val result = function.invoke()
            // A successful result whose payload is null returns null, the same value as a failure.
            if (result.successful) {
                database.setTransactionSuccessful()
                ret = result.result
            }
            ret
        } catch (e: Throwable) {
            logger().error { "error in transactionWithResult failed with exception: [${e.message}]" }
            handleError(e, false)
            null
        } finally {
            databaseHelper.onTransactionEnd()
        }

    override fun execSQL(query: String, sqlArgs: Array<Any>?) =
        runSafely {
            // Null arguments pick the one-argument execSQL overload; the block returns true only
            // when no exception is thrown.
            if(sqlArgs != null){
                database.execSQL(query, sqlArgs)
            }else {
                database.execSQL(query)
            }
            true
        } ?: false

    override fun update(table: String, condition: String?, whereArgs: Array<String>?, values: ContentValues) =
        runSafely {
            // A failure gives -1, while a successful update can return 0 when no rows match.
            database.update(table, values, condition, whereArgs)
        } ?: -1

    override fun insert(table: String, values: ContentValues) =
        runSafely {
            // -1L on failure matches the value Android's insert itself returns for an error.
            database.insert(table, null, values)
        } ?: -1L

    override fun insertWithConflict(table: String, values: ContentValues, conflictAlgorithm: Int) =
        runSafely {
            database.insertWithOnConflict(table, null, values, conflictAlgorithm)
        } ?: -1L

    override fun delete(table: String, condition: String?, args: Array<String>?) =
        runSafely {
            database.delete(table, condition, args)
        } ?: -1

    /**
     * Not wrapped in runSafely, so exceptions here reach the caller unlogged.
     */
    override fun numberOfEntities(table: String) =
        DatabaseUtils.queryNumEntries(database, table)

    // Runs the given block; failures are logged, reported and turned into null.
    private fun <T> runSafely(function: () -> T?): T? =
        runCatching { function.invoke() }
            .onFailure {
                // $function prints the lambda object's toString, not the SQL that ran.
                logger().error { "error occurred during executing of $function on database, ex: [${it.message}]" }
                handleError(it)
            }
            .getOrNull()

    /**
     * With the default true, as used by runSafely, the helper's onDatabaseError is called;
     * transactions pass false and skip it.
     */
    open fun handleError(error: Throwable, readOnlyMode: Boolean = true) {
        if (readOnlyMode) {
            databaseHelper.onDatabaseError()
        }
    }

    protected abstract fun logger(): JedAILogger
}
