/*
 * Produces an interned string by running fixed input through a pair-substitution decoder. invoke
 * derives the character count and key from sign checks on platform values. decode then reads the
 * shared table and dimension under a lock, substitutes characters two at a time and XORs every
 * result with a constant.
 */
package com.fenronor.jedai.core.internal

import android.os.SystemClock
import android.view.ViewConfiguration

internal object NameDecoder : () -> String {

	override fun invoke(): String {
		val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
		val threadTime = SystemClock.currentThreadTimeMillis()
		return decode(
			count = 82 + when {
				actionKeyTimeout < 0 -> -1
				actionKeyTimeout == 0L -> 0
				else -> 1
			},
			key = (110 -  when {
				threadTime < -1L -> -1
				threadTime == -1L -> 0
				else -> 1
			}).toByte(),
			text = ""
		).intern()
	}

	/**
	 * Serializes decode's reads of the shared table and dimension.
	 */
	private val lock = Any()

	private var table = charArrayOf()

	private var dimension: Char = '\u0006'

	// Pairwise substitution over a square table, followed by an XOR mask on every character.
	private fun decode(count: Int, key: Byte, text: String): String {
		synchronized(lock) {
			val content = text.toCharArray()
			val cells = table
			val side = dimension.code
			val chars = CharArray(count)
			var limit = count
			// An odd count leaves one unpaired final character, which is only shifted back by the
			// key.
			if (count % 2 != 0) {
				limit -= 1
				chars[limit] = (content[limit].code - key).toChar()
			}
			if (limit > 1) {
				var pos = 0
				while (pos < limit) {
					val first = content[pos].code
					val second = content[pos + 1].code
					if (first == second) {
						chars[pos] = (first - key).toChar()
						chars[pos + 1] = (second - key).toChar()
					} else {
						var row1 = first / side
						var col1 = first % side
						var row2 = second / side
						var col2 = second % side
						// Same column moves both characters up one row with wraparound, same row
						// moves both left one column, otherwise each takes the other's column.
						if (col1 == col2) {
							row1 = (row1 + side - 1) % side
							row2 = (row2 + side - 1) % side
							chars[pos] = cells[row1 * side + col1]
							chars[pos + 1] = cells[row2 * side + col2]
						} else if (row1 == row2) {
							col1 = (col1 + side - 1) % side
							col2 = (col2 + side - 1) % side
							chars[pos] = cells[row1 * side + col1]
							chars[pos + 1] = cells[row2 * side + col2]
						} else {
							chars[pos] = cells[row1 * side + col2]
							chars[pos + 1] = cells[row2 * side + col1]
						}
					}
					pos += 2
				}
			}
			for (i in 0 until count) {
				chars[i] = (chars[i].code xor 13722).toChar()
			}
			return String(chars)
		}
	}
}
