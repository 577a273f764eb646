/*
 * Turns the current row of a Cursor into a VisitModel. Column names are made at run time by
 * decodeText, and the values are read with null-tolerant helpers. They then become the cycle,
 * timestamps, location, duration and optional POI. mapFrom casts its input to Cursor, so any other
 * type throws ClassCastException, and the cursor must already sit on a row. decodeText keeps its
 * index in shared FlagHolderD fields and so runs under FlagHolderD.lock.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.LocationPoint
import com.fenronor.jedai.common.PoiModel
import com.fenronor.jedai.common.VisitModel
import com.fenronor.jedai.common.mapper.Mapper
import javax.inject.Inject

class VisitCursorMapper @Inject constructor() : Mapper<Any, VisitModel> {

	override fun mapFrom(from: Any) = readVisit(from as Cursor)

	companion object {
		// Multiplied by the character position, so each position gets its own mask, and position 0
		// is masked only by the key character.
		private var xorSeed = -5956749354744481959L
		private val encoded: CharArray = charArrayOf()

		@JvmStatic
		fun readVisit(readFrom: Cursor): VisitModel {
			// Every call decodes and interns the column name again before looking it up.
			val timestamp = readFrom.readLong(decodeText(
				((ViewConfiguration.getDoubleTapTimeout() shr 16) + 16460).toChar(),
				13 - TextUtils.indexOf("", '0', 0),
				View.getDefaultSize(0, 0) + 6).intern())
			val startTime = readFrom.readLong(decodeText(
				(49945 - TextUtils.getCapsMode("", 0, 0)).toChar(),
				(ViewConfiguration.getPressedStateDuration() shr 16) + 13,
				PointF.length(0.0f, 0.0f).compareTo(0.0f) + 20).intern())
			val endTime = readFrom.readLong(decodeText(
				(-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
				18 - ExpandableListView.getPackedPositionGroup(0L),
				TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 33).intern())
			// A null column gives no PoiModel, which is different from a POI id of 0.
			val poiId = readFrom.readNullableInt(decodeText(
				(56086 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
				5 - ExpandableListView.getPackedPositionType(0L),
				KeyEvent.getDeadChar(0, 0) + 51).intern())
			// Unlike the other reads, cycle goes straight to getInt with no null check.
			val cycle = readFrom.getInt(readFrom.getColumnIndexOrThrow(decodeText(
				(TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
				2 - ((Process.getThreadPriority(0) + 20) shr 6),
				TextUtils.lastIndexOf("", '0', 0, 0) + 57).intern()))
			// A missing coordinate reads as 0.0 through readDouble.
			val location = LocationPoint(
				readFrom.readDouble(decodeText(
					TextUtils.getOffsetBefore("", 0).toChar(),
					8 - View.resolveSizeAndState(0, 0, 0),
					(KeyEvent.getMaxKeyCode() shr 16) + 58).intern()),
				readFrom.readDouble(decodeText(
					((ViewConfiguration.getTouchSlop() shr 8) + 44262).toChar(),
					(ViewConfiguration.getTapTimeout() shr 16) + 9,
					66 - (ViewConfiguration.getTouchSlop() shr 8)).intern()))
			// Example: start 1000 and end 4000 give a duration of 3000.
			val duration = endTime - startTime
			val poiModel = poiId?.let { PoiModel(it) }
			return VisitModel(cycle, timestamp, startTime, location, duration, poiModel)
		}

		// getColumnIndexOrThrow throws IllegalArgumentException when the column is absent; a
		// present but null value yields 0L.
		private fun Cursor.readLong(columnName: String): Long =
			if (!this.isNull(getColumnIndexOrThrow(columnName))) {
				this.getLong(getColumnIndexOrThrow(columnName))
			} else 0L

		private fun Cursor.readDouble(columnName: String): Double =
			if (!this.isNull(getColumnIndexOrThrow(columnName))) {
				this.getDouble(getColumnIndexOrThrow(columnName))
			} else 0.0

		// Returns null instead of a default so callers can tell that no POI is linked.
		private fun Cursor.readNullableInt(columnName: String): Int? {
			return if (!this.isNull(getColumnIndexOrThrow(columnName))) {
				this.getInt(getColumnIndexOrThrow(columnName))
			} else null
		}

		// Decodes a column name from the encoded table using the given key character
		private fun decodeText(key: Char, length: Int, offset: Int): String {
			return synchronized(FlagHolderD.lock) {
				val decoded = CharArray(length)

				FlagHolderD.index = 0
				while (FlagHolderD.index < length) {
					// Each output character is the encoded entry at index plus offset, XORed with
					// index times xorSeed and then with the key code, cut to Int and then to Char,
					// which keeps the low 16 bits; offset plus length must stay within encoded.
					decoded[FlagHolderD.index] =
						(((encoded[FlagHolderD.index + offset].code.toLong()) xor (FlagHolderD.index * xorSeed)) xor key.code.toLong()).toInt().toChar()
					FlagHolderD.index++
				}
				String(decoded)
			}
		}
	}
}
