/*
 * Stores and reads personal points of interest through the injected DatabaseApi, turning cursor
 * rows into Poi objects and Poi objects into content values for writes. Table names, selections
 * and the logger tag come from the companion's decrypt helper at call time, and each result is
 * interned. getPoi and findPoi differ only in their selection string, and both map only the first
 * row. updatePoi and insertPoi log the outcome and return the database result unchanged.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

import com.fenronor.jedai.common.contracts.PersonalPoiContract
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.takeFirst
import com.fenronor.jedai.core.logger.JedAILogger

import javax.inject.Inject

internal class PoiRepository @Inject constructor(
    private val database: DatabaseApi
):  PersonalPoiApi {
	/**
	 * Each mapped row builds a fresh Poi that restores its own fields from the cursor's current
	 * position.
	 */
	private val poiFromCursor: (Cursor) -> Poi = { cursor -> Poi().apply { restore(cursor) } }

	/**
	 * takeFirst gives the mapper at most one Poi from the cursor, or null when it yields none.
	 */
	private val firstPoiFromCursor: (Cursor) -> Poi? = { cursor -> cursor.takeFirst { poiFromCursor(it) } }

	private val logger = JedAILogger.getLogger(decrypt("", 55).intern())

	override fun executeStatement(): Boolean = database.execSQL(
        decrypt("", 23).intern()
    )

	override fun getPoi(poiId: String, fromWiFi: Int): Poi? {
		return database.queryItem(
            decrypt("", 11).intern(),
            PersonalPoiContract.PROJECTION_ALL,
            decrypt("", 31).intern(),
            arrayOf(
                poiId,
                fromWiFi.toString()
            ),
            mapper = Mapper(firstPoiFromCursor)
        )
	}

	override fun findPoi(poiId: String, fromWiFi: Int): Poi? {
		return database.queryItem(
            decrypt("", 11).intern(),
            PersonalPoiContract.PROJECTION_ALL,
            decrypt("", 29).intern(),
            arrayOf(
                poiId,
                fromWiFi.toString()
            ),
            mapper = Mapper(firstPoiFromCursor)
        )
	}

	override fun updatePoi(duration: String, fromWiFi: Int, poi: Poi): Int {
		// Selection arguments are bound in order: duration first, then fromWiFi as decimal text,
		// so 1 becomes "1".
		val size = database.update(decrypt("", 11).intern(), decrypt("", 27).intern(), arrayOf(duration, fromWiFi.toString()), poi.toContentValues())
		// A zero count means no row matched the selection; it is logged as an error and still
		// returned to the caller.
		if(size == 0) {
			logger.error("" + duration + "" + fromWiFi)
		}
		else {
			logger.info("" + duration + "" + poi)
		}
		return size
	}

	override fun insertPoi(poi: Poi): Long {
		val id = database.insert(decrypt("", 11).intern(), poi.toContentValues())
		// An id below 1 counts as a failed insert, and the Poi keeps its previous id.
		if(id < 1){
			logger.warning(
                "" + poi.poiId
            )
		}
		else {
			// The new row id is written back into the caller's Poi only on success.
			poi.id = id
			logger.fine(
                "" + poi + "" + id
            )
		}

		return id
	}

    companion object {

        private const val KEY_0 = 0x8520

        private const val KEY_1 = 0xf3b2

        private const val KEY_2 = 0x9f5e

        private const val KEY_3 = 0xc486

        /** Decrypts an obfuscated string constant (16-round TEA) and keeps its first [length] chars. */
        private fun decrypt(encrypted: String, length: Int): String {
            val input = encrypted.toCharArray()
            // The lock guards TeaCipherState.index, which all callers share, so concurrent calls
            // cannot move each other's position.
            synchronized(TeaCipherState.lock) {
                val output = CharArray(input.size)
                TeaCipherState.index = 0
                val block = CharArray(2)
                // Input is consumed two chars per block, and each char is treated as a 16-bit
                // half.
                while (TeaCipherState.index < input.size) {
                    block[0] = input[TeaCipherState.index]
                    block[1] = input[TeaCipherState.index + 1]
                    // sum starts at a fixed value and drops by a fixed step after each of the 16
                    // rounds, so every round mixes with a different sum.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val high = block[1].code
                        val low = block[0].code
                        val newHigh = (high - ((low + sum) xor ((low shl 4) + KEY_0) xor ((low ushr 5) + KEY_1))).toChar()
                        block[1] = newHigh
                        val mix = (newHigh.code + sum) xor ((newHigh.code shl 4) + KEY_2)
                        block[0] = (low - (((newHigh.code ushr 5) + KEY_3) xor mix)).toChar()
                        sum -= 40503
                    }
                    output[TeaCipherState.index] = block[0]
                    output[TeaCipherState.index + 1] = block[1]
                    TeaCipherState.index += 2
                }
                // Only the first length chars are returned, and the rest of the output is dropped.
                return String(output, 0, length)
            }
        }
    }
}
