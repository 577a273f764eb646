/*
 * Holds a collection record's identifier and date-time fields, copied from a
 * DataCollectionDBModel, next to a nested holder that builds a static array of strings when it is
 * first loaded. Each array entry joins two decodeChars results through OnFailureListener.combine.
 * Each of those results is interned. decodeChars keeps its loop counter and current character in
 * shared FlagHolderC fields instead of locals, so every call runs under FlagHolderC.lock, or
 * concurrent calls would corrupt each other's positions.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.data_collection.datasource.DataCollectionDBModel

/**
 * The primary constructor is private, so instances come only from the DataCollectionDBModel
 * constructor below; equals and hashCode cover all seven fields.
 */
data class CollectionMetadata private constructor(
  private val identifier: String,
  private val year: Int,
  private val month: Int,
  private val day: Int,
  private val hour: Long,
  private val minute: Int,
  private val second: Int
) {
	object InstanceHolder {
		// Subtracted from every decoded character
		private var xorKey: Int = 174

		/**
		 * Built once, when InstanceHolder initializes: four entries, each from two decodeChars
		 * calls with reverse set to false and arguments computed from Android calls.
		 */
		@JvmStatic
		val strings: Array<String> = arrayOf(
			OnFailureListener.combine(
				decodeChars("",
					Color.red(0) + 275,
					SystemClock.currentThreadTimeMillis().compareTo(-1L) + 2, false,
					14 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).intern(),
				decodeChars("",
					260 - (Process.myPid() shr 22),
					-TextUtils.lastIndexOf("", '0', 0), false,
					2 - Color.green(0)).intern()),
			OnFailureListener.combine(
				decodeChars("",
					TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 275,
					3 - Color.alpha(0), false,
					ExpandableListView.getPackedPositionType(0L) + 14).intern(),
				decodeChars("",
					View.resolveSize(0, 0) + 277,
					7 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L), false,
					10 - (Process.myTid() shr 22)).intern()),
			OnFailureListener.combine(
				decodeChars("",
					275 - TextUtils.getOffsetAfter("", 0),
					TextUtils.getOffsetBefore("", 0) + 3, false,
					ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 13).intern(),
				decodeChars("",
					Process.getGidForName("") + 280,
					4 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), false,
					Color.alpha(0) + 9).intern()),
			OnFailureListener.combine(
				decodeChars("",
					276 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
					ExpandableListView.getPackedPositionChild(0L) + 4, false,
					TextUtils.indexOf("", "", 0) + 14).intern(),
				decodeChars("",
					277 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
					8 - (ViewConfiguration.getKeyRepeatDelay() shr 16), false,
					14 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).intern())
		)

		// Shifts each character, then optionally rotates left and reverses the result
		private fun decodeChars(text: String?, shift: Int, rotation: Int, reverse: Boolean, length: Int): String {
			// A null text gives null here, and the !! in the loop then throws NullPointerException
			// as soon as length is above zero.
			val chars = text?.toCharArray()

			// The synchronized block's value is the decoded String, so the lock is released only
			// after the whole result is built.
			return synchronized(FlagHolderC.lock) {
				var decoded = CharArray(length)
				FlagHolderC.index = 0
				while (FlagHolderC.index < length) {
					FlagHolderC.current = chars!![FlagHolderC.index]
					// Example: a character code of 100 with shift 275 becomes 375, and subtracting
					// xorKey 174 below leaves 201; Char arithmetic wraps at 16 bits.
					decoded[FlagHolderC.index] = (FlagHolderC.current.code + shift).toChar()
					decoded[FlagHolderC.index] = decoded[FlagHolderC.index] - xorKey
					FlagHolderC.index++
				}

				// Rotates left by rotation through a copy: length 5, rotation 2 turns abcde into
				// cdeab, because the first 2 go to the end and the rest move to the front; a
				// rotation above length makes arraycopy throw.
				if (rotation > 0) {
					FlagHolderC.shift = rotation
					val tempArray = CharArray(length)
					System.arraycopy(decoded, 0,
						tempArray, 0,
						length
					)
					System.arraycopy(tempArray, 0,
						decoded,
						length - FlagHolderC.shift,
						FlagHolderC.shift
					)
					System.arraycopy(tempArray,
						FlagHolderC.shift, decoded, 0,
						length - FlagHolderC.shift
					)
				}

				// Reversal writes into a fresh array, since swapping in place from one end would
				// overwrite characters not yet read; this is why decoded is a var.
				if (reverse) {
					val decryptedCharsTemp = CharArray(length)
					FlagHolderC.index = 0
					while (FlagHolderC.index < length) {
						decryptedCharsTemp[FlagHolderC.index] = decoded[length - FlagHolderC.index - 1]
						FlagHolderC.index++
					}
					decoded = decryptedCharsTemp
				}

				String(decoded)
			}
		}

	}

	/**
	 * Copies each DataCollectionDBModel field one-to-one into the private constructor.
	 */
	constructor(jedAiCollectionMetadata: DataCollectionDBModel) : this(
		identifier = jedAiCollectionMetadata.identifier,
		year = jedAiCollectionMetadata.year,
		month = jedAiCollectionMetadata.month,
		day = jedAiCollectionMetadata.day,
		hour = jedAiCollectionMetadata.hour,
		minute = jedAiCollectionMetadata.minute,
		second = jedAiCollectionMetadata.second
	)

	/**
	 * Hour, minute and second are printed back to back, so hour 9, minute 5, second 7 ends as
	 * hour=957).
	 */
	override fun toString(): String =
		"JedAiCollectionMetadata(identifier=$identifier, year=$year, month=$month, day=$day, hour=$hour$minute$second)"
}
