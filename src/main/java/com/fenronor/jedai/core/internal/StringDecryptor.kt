/*
 * Runs a fixed sequence of SQL statements against a caller-supplied SQLite database, with most
 * statement text built at run time by decrypt. The key table and multiplier are set up once in
 * init, before any call. Any exception stops the remaining steps and is logged rather than thrown.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer

object StringDecryptor {

    private val logger = JedAILogger.getLogger(StringDecryptor::class.java)

    /**
     * Slices used here are contiguous (2+33, 35+695, 730+663, 1393+483, 1876+515), ending exactly
     * at 2391.
     */
    private lateinit var keyChars: CharArray
    private var xorKey: Long = 0L

    init {
        loadKeys()
    }

    /**
     * Order matters: a failing step skips every later one, while earlier statements stay applied.
     */
    fun setup(database: SQLiteDatabase) {
        try {
            migrateVersion(database)
            migrateSize(database)
            runMicrosegmentSql(database)
            runNotificationChannelSql(database)
            clearVersionRows(database)
            updateVersion(database)
        } catch (e: Exception) {
            logger.error(e, decrypt(0.toChar(), 33, 2).intern())
        }
    }

    private fun migrateVersion(database: SQLiteDatabase) {
        database.execSQL(decrypt(10041.toChar(), 483, 1393).intern())
    }

    private fun migrateSize(database: SQLiteDatabase) {
        database.execSQL(decrypt(27593.toChar(), 515, 1876).intern())
    }

    private fun runMicrosegmentSql(database: SQLiteDatabase) {
        // Each element is executed in list order.
        `JedAISDKConfig$FenronorDefaultConfig$Report$Microsegments$Companion`.SQL_CREATE.forEach { sql ->
            sql.let { database.execSQL(it) }
        }
    }

    private fun runNotificationChannelSql(database: SQLiteDatabase) {
        TableSchema.SQL_CREATE.forEach { sql ->
            sql.let { database.execSQL(it) }
        }
    }

    private fun clearVersionRows(database: SQLiteDatabase) {
        database.execSQL(decrypt(21388.toChar(), 663, 730).intern())
    }

    private fun updateVersion(database: SQLiteDatabase) {
        database.execSQL(decrypt(49131.toChar(), 695, 35).intern())
    }

    // XORs a slice of the key table with a position-dependent key and the given salt.
    @Synchronized private fun decrypt(keySalt: Char, expectedLength: Int, offset: Int): String {
        val result = CharArray(expectedLength)
        for (i in result.indices) {
            result[i] = (keyChars[i + offset].code.toLong() xor (xorKey * i) xor keySalt.code.toLong()).toInt().toChar()
        }
        return String(result)
    }

    // Loads the key table from its ISO-8859-1 byte form.
    private fun loadKeys() {
        xorKey = -7426353615555394698L
        val chars = CharArray(2391)
        ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer()
            .get(chars, 0, 2391)
        keyChars = chars
    }
}
