/*
 * Produces an interned string by rebuilding characters as a running sum over a shared key array,
 * with arguments computed from platform calls. decodeValue holds a lock while it reads the key
 * arrays and offsets. It uses byteKey whenever it is non-null and falls back to shortKey
 * otherwise.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

internal object VersionDecoder : () -> String {

	override fun invoke(): String = decodeValue(
		index = MotionEvent.axisFromString("") - 1349636592,
		key = -1 - ExpandableListView.getPackedPositionChild(0L),
		offsetBase = (-25 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toByte(),
		keyIndex = 983572468 - TextUtils.indexOf("", '0', 0),
		mask = (-62 - KeyEvent.getModifierMetaStateMask().toByte()).toShort()
	).intern()

	private val lock = Any()

	private var charOffset = -983572387

	private var byteKey: ByteArray? = byteArrayOf()

	private var indexBase = 1349636593

	private var shortKey: ShortArray? = null

	private var keyOffset = 39

	// Each character is the previous one plus a masked key entry, read backwards from the key.
	private fun decodeValue(index: Int, key: Int, offsetBase: Byte, keyIndex: Int, mask: Short): String {
		synchronized(lock) {
			val result = StringBuilder()
			var length: Int = keyOffset + key
			// A computed length of -1 means the real length is stored in the key array, and
			// reading then starts one slot further along.
			val offset = if (length == -1) 1 else 0
			if (offset != 0) {
				length = if (byteKey != null) {
					(byteKey!![indexBase + index].toInt() + keyOffset).toByte().toInt()
				} else {
					(shortKey!![indexBase + index] + keyOffset).toShort().toInt()
				}
			}
			if (length > 0) {
				// Entries are consumed from this index downward, one per character after the
				// first.
				var i = index + length - 2 + indexBase + offset
				var offsetDiff: Byte = offsetBase.toByte()
				var previousChar: Char = (keyIndex + charOffset).toChar()
				result.append(previousChar)
				for (j in 1 until length) {
					if (byteKey != null) {
						val byteItem = byteKey!![i--]
						// Each entry is added to the mask, narrowed to a byte, XORed with
						// offsetBase and added to the previous character's code.
						previousChar = (previousChar.code + (byteItem + mask).toByte().toInt().xor(offsetDiff.toInt())).toChar()
					} else {
						val arrayItemIndex = shortKey!![i--]
						previousChar = (previousChar.code + (arrayItemIndex + mask).toShort().toInt().xor(offsetDiff.toInt())).toChar()
					}
					result.append(previousChar)
				}
			}
			return result.toString()
		}
	}
}
