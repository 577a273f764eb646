/*
 * Maps a Cursor to a new Sample filled by Sample.readFrom; UsageRepositoryImpl.last passes an
 * instance to database.query. decode reads one input backwards, offsets each entry by stage to
 * index table, and subtracts bias.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.mapper.Mapper

internal class RecordCursorMapper : Mapper {
	
	companion object {
		
		private var table = charArrayOf()
		private var bias = 0x011d
		private var mult = true
		private var div = true
		
		private fun readSample(cursor: Cursor): Sample {
			val sample = Sample()
			sample.readFrom(cursor)
			return sample
		}
		
		private fun decode(secLine: IntArray?, primLine: String?, thirdLine: String?, stage: Int): String {
			// Only the input used by the branch taken must be non-null, or its !! throws.
			val sA = primLine?.toByteArray(Charsets.ISO_8859_1)
			val sB = secLine
			val sC = thirdLine?.toCharArray()
			
			synchronized(Unbas.lock) {
				if (mult) {
					Unbas.length = sA!!.size
					val result = CharArray(Unbas.length)
					Unbas.index = 0
					while (Unbas.index < Unbas.length) {
						// Byte 10 with stage 3 reads table[13], whose code minus 285 becomes the
						// char.
						result[Unbas.index] = (table[sA[Unbas.length - 1 - Unbas.index] + stage].code - bias).toChar()
						Unbas.index++
					}
					return String(result)
				}
				if (div) {
					Unbas.length = sC!!.size
					val result = CharArray(Unbas.length)
					Unbas.index = 0
					while (Unbas.index < Unbas.length) {
						// This branch and the last subtract stage, where the first adds it.
						result[Unbas.index] = (table[sC[Unbas.length - 1 - Unbas.index].code - stage].code - bias).toChar()
						Unbas.index++
					}
					return String(result)
				}
				Unbas.length = sB!!.size
				val result = CharArray(Unbas.length)
				Unbas.index = 0
				while (Unbas.index < Unbas.length) {
					result[Unbas.index] = (table[sB[Unbas.length - 1 - Unbas.index] - stage].code - bias).toChar()
					Unbas.index++
				}
				return String(result)
			}
		}
		
	}
	
	/**
	 * A null or non-Cursor argument makes the cast throw.
	 */
	override fun mapFrom(o: Any?): Any = readSample(o as Cursor)
}
