/*
 * Sets up a SQLite database in one pass: initialize creates tables, walks the rows of a query to
 * rewrite coordinate and geohash columns, builds indexes, then runs one last statement. Every SQL
 * statement, column name and log message is rebuilt at run time from the character table by decode
 * or decodeRotated, each picked out by its key, length and offset, or by its shift, rotation,
 * reverse flag and length. No transaction wraps the steps, so a failure partway leaves the earlier
 * statements applied.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.core.geohash.GeoHash
import com.fenronor.jedai.core.logger.JedAILogger

import java.nio.ByteBuffer

@Suppress("MagicNumber")
object DatabaseInitializer {
	private const val XOR_KEY = -517920563635193221L

	private const val CHAR_OFFSET = 100

	// Encoded character table that all SQL statements are decoded from
	private val encodedChars: CharArray = CharArray(1865).also {
		ByteBuffer.wrap("".toByteArray(charset(""))).asCharBuffer().get(it, 0, 1865)
	}

	private val logger = JedAILogger.getLogger(DatabaseInitializer::class.java)

	@JvmStatic
	fun initialize(database: SQLiteDatabase) {
		// Steps run in this fixed order, and an exception in any one skips all later steps; it is
		// logged and not rethrown.
		try {
			createTables(database)

			updateGeoHashes(database)

			createIndexes(database)

			resetTable(database)
		} catch (e: Exception) {
			logger.error(e, decode(0, 33, 2))
		}
	}

	private fun resetTable(database: SQLiteDatabase) {
		database.execSQL(decode(0, 39, 35))
	}

	private fun createTables(database: SQLiteDatabase) {
		database.execSQL(decode(55819, 51, 74))
		database.execSQL(decode(0, 52, 125))
		database.execSQL(decode(0, 50, 177))
		database.execSQL(decode(0, 50, 227))
		database.execSQL(decode(33430, 51, 277))
		database.execSQL(decode(26672, 49, 328))
		database.execSQL(decode(0, 48, 377))
	}

	private fun updateGeoHashes(database: SQLiteDatabase) {
		database.rawQuery(decode(1636, 530, 425), null)?.use { cursor ->
			cursor.iterate { row ->
				updateRow(database, row)
			}
		}
	}

	private fun updateRow(database: SQLiteDatabase, row: Cursor) {
		// Columns are read by position, so indexes 0 to 4 of the query map to id, lat, lng, acc
		// and alt in that order.
		val id = row.getLong(0)
		val lat = row.getDouble(1)
		val lng = row.getDouble(2)
		val acc = row.getDouble(3)
		val alt = row.getDouble(4)
		val cv = ContentValues()
		cv.put(decodeRotated("", 204, 1, true, 13), lat)
		cv.put(decodeRotated("", 204, 2, false, 14), lng)
		// Both hashes use precision 9, and the second hash is built from acc and alt, not from lat
		// and lng.
		cv.put(decodeRotated("", 202, 7, true, 12), GeoHash.encodeHash(lat, lng, 9))
		cv.put(decodeRotated("", 204, 6, false, 12), acc)
		cv.put(decodeRotated("", 204, 12, false, 13), alt)
		cv.put(decodeRotated("", 202, 4, false, 11), GeoHash.encodeHash(acc, alt, 9))
		// The single where-argument is the row id as text, so each call updates only the rows
		// matching that id.
		database.update(
			decodeRotated("", 205, 5, true, 8),
			cv,
			decodeRotated("", 169, 7, true, 7),
			arrayOf(id.toString())
		)
	}

	private fun createIndexes(database: SQLiteDatabase) {
		database.execSQL(decode(0, 31, 955))
		database.execSQL(decode(39770, 879, 986))
	}

	// XOR-decodes `length` chars of the encoded table starting at `offset`
	private fun decode(key: Int, length: Int, offset: Int): String {
		val chars = CharArray(length)
		for (index in 0 until length) {
			// For index 0 the XOR_KEY term is 0, so the first char depends only on key; with key 0
			// only the index term remains.
			chars[index] = (encodedChars[index + offset].code.toLong() xor (index * XOR_KEY) xor key.toLong()).toInt().toChar()
		}
		return String(chars).intern()
	}

	// Shifts each char, then optionally rotates left by `rotation` and reverses the result
	private fun decodeRotated(source: String, shift: Int, rotation: Int, reverse: Boolean, length: Int): String {
		val chars = source.toCharArray()
		var result = CharArray(length)
		for (index in 0 until length) {
			// Each char code moves by shift minus CHAR_OFFSET, so a shift of 204 adds 104.
			result[index] = (chars[index].code + shift - CHAR_OFFSET).toChar()
		}
		// With length 5 and rotation 2, abcde becomes cdeab; reversing then gives baedc.
		if (rotation > 0) {
			val copy = result.copyOf()
			System.arraycopy(copy, 0, result, length - rotation, rotation)
			System.arraycopy(copy, rotation, result, 0, length - rotation)
		}
		if (reverse) {
			result = result.reversedArray()
		}
		return String(result).intern()
	}
}
