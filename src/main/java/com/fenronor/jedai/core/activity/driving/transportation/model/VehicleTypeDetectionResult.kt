/*
 * Holds three float readings and a timestamp as an immutable value, and pairs it with a
 * hand-written kotlinx serializer. The Serializer object builds a four-element class descriptor
 * whose element names come from its private decode helper. serialize hands the fields to the
 * companion's write at indices 0 to 3, and deserialize reads the same indices back, tracking which
 * ones arrived in a bitmask before calling the primary constructor. Index order is shared by the
 * descriptor, write, deserialize and childSerializers, so all four must change together.
 */
package com.fenronor.jedai.core.activity.driving.transportation.model

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.fenronor.jedai.core.internal.DetectionSample
import com.fenronor.jedai.core.internal.FlagHolderC

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = VehicleTypeDetectionResult.Serializer::class)
class VehicleTypeDetectionResult(
	private val firstValue: Float,
	private val secondValue: Float,
	private val thirdValue: Float,
	private val timestamp: Long
) {

	/**
	 * Builds a result from a DetectionSample by reading its three float accessors in order, paired
	 * with a separately supplied timestamp.
	 */
	constructor(
			numberedSpeedSample: DetectionSample,
			timestamp: Long
	) : this(
			numberedSpeedSample.firstValue(),
			numberedSpeedSample.secondValue(),
			numberedSpeedSample.thirdValue(),
			timestamp
	)

	fun firstValue(): Float = firstValue

	fun secondValue(): Float = secondValue

	fun thirdValue(): Float = thirdValue

	/**
	 * Two results are equal only when all four fields match; the floats are compared with
	 * compareTo rather than ==, and hashCode below hashes the same four fields so equal objects
	 * share a hash.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is VehicleTypeDetectionResult) {
			return false
		}
		if (firstValue.compareTo(other.firstValue) != 0) {
			return false
		}
		if (secondValue.compareTo(other.secondValue) != 0) {
			return false
		}
		if (thirdValue.compareTo(other.thirdValue) != 0) {
			return false
		}
		return timestamp == other.timestamp
	}

	override fun hashCode(): Int {
		// Folds the fields in declaration order with a multiplier of 31, so swapping firstValue
		// and secondValue generally gives a different hash.
		return ((firstValue.hashCode() * 31 + secondValue.hashCode()) * 31 + thirdValue.hashCode()) * 31 + timestamp.hashCode()
	}

	override fun toString(): String {
		return "" + firstValue + "" + secondValue + "" + thirdValue + "" + timestamp + ""
	}

	companion object {

		/**
		 * Writes the fields at fixed element indices 0 to 3; these must match the order in which
		 * the descriptor declares its elements and the indices deserialize reads, or values would
		 * land in the wrong slots.
		 */
		@JvmStatic
		fun write(
				self: VehicleTypeDetectionResult,
				output: CompositeEncoder,
				serialDesc: SerialDescriptor
		) {
			output.encodeFloatElement(serialDesc, 0, self.firstValue)
			output.encodeFloatElement(serialDesc, 1, self.secondValue)
			output.encodeFloatElement(serialDesc, 2, self.thirdValue)
			output.encodeLongElement(serialDesc, 3, self.timestamp)
		}
	}

	@OptIn(InternalSerializationApi::class)
	object Serializer : GeneratedSerializer<VehicleTypeDetectionResult> {

		private const val CHAR_OFFSET = 76

		/**
		 * The serial name and each element name are produced by decode when the descriptor is
		 * built, with arguments taken from platform calls; the element() calls run in the order
		 * that fixes indices 0 to 3, three Float elements then one Long.
		 */
		override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
				decode(
						"",
						176 - (Process.myTid() shr 22),
						68 - (ViewConfiguration.getFadingEdgeLength() shr 16),
						false,
						86 - KeyEvent.keyCodeFromString("")
				).intern()
		) {
			val uptimeMillis = SystemClock.uptimeMillis()
			element(
					decode(
							"",
							(if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 174,
							(ViewConfiguration.getPressedStateDuration() shr 16) + 1,
							true,
							(ViewConfiguration.getScrollDefaultDelay() shr 16) + 1
					).intern(),
					Float.serializer().descriptor
			)
			val secondAdd = 174 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
			val secondShift = -TextUtils.indexOf("", '0', 0)
			val uptimeMillis1 = SystemClock.uptimeMillis()
			element(
					decode(
							"",
							secondAdd,
							secondShift,
							false,
							if (uptimeMillis1 < 0L) -1 else if (uptimeMillis1 == 0L) 0 else 1
					).intern(),
					Float.serializer().descriptor
			)
			element(
					decode(
							"",
							Drawable.resolveOpacity(0, 0) + 192,
							1 - View.getDefaultSize(0, 0),
							true,
							1 - ((Process.getThreadPriority(0) + 20) shr 6)
					).intern(),
					Float.serializer().descriptor
			)
			val fourthAdd = (KeyEvent.getMaxKeyCode() shr 16) + 186
			val fourthShift = 1 - Process.getGidForName("")
			val length = PointF.length(0.0f, 0.0f)
			element(
					decode(
							"",
							fourthAdd,
							fourthShift,
							false,
							2 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
					).intern(),
					Long.serializer().descriptor
			)
		}

		/**
		 * beginStructure and endStructure bracket the write so the encoder sees a single composite
		 * object.
		 */
		override fun serialize(encoder: Encoder, value: VehicleTypeDetectionResult) {
			val serialDesc = descriptor
			val output = encoder.beginStructure(serialDesc)
			VehicleTypeDetectionResult.write(value, output, serialDesc)
			output.endStructure(serialDesc)
		}

		override fun deserialize(decoder: Decoder): VehicleTypeDetectionResult {
			val serialDesc = descriptor
			val input = decoder.beginStructure(serialDesc)
			var firstValue = 0.0f
			var secondValue = 0.0f
			var thirdValue = 0.0f
			var timestamp = 0L
			var seen: Int
			// In sequential mode the decoder delivers every element in index order, so all four
			// are read directly and the mask is set to 15 without checking.
			if (input.decodeSequentially()) {
				firstValue = input.decodeFloatElement(serialDesc, 0)
				secondValue = input.decodeFloatElement(serialDesc, 1)
				thirdValue = input.decodeFloatElement(serialDesc, 2)
				timestamp = input.decodeLongElement(serialDesc, 3)
				seen = 15
			} else {
				// Otherwise elements can arrive in any order; each index sets its own bit (1, 2,
				// 4, 8), and an unknown index aborts with SerializationException.
				seen = 0
				var reading = true
				while (reading) {
					when (val index = input.decodeElementIndex(serialDesc)) {
						CompositeDecoder.DECODE_DONE -> reading = false
						0 -> {
							firstValue = input.decodeFloatElement(serialDesc, 0)
							seen = seen or 1
						}
						1 -> {
							secondValue = input.decodeFloatElement(serialDesc, 1)
							seen = seen or 2
						}
						2 -> {
							thirdValue = input.decodeFloatElement(serialDesc, 2)
							seen = seen or 4
						}
						3 -> {
							timestamp = input.decodeLongElement(serialDesc, 3)
							seen = seen or 8
						}
						else -> throw SerializationException("Unknown field index $index")
					}
				}
			}
			input.endStructure(serialDesc)
			// All four fields are required
			if (15 != (seen and 15)) {
				// For example, if timestamp never arrives, seen is 7, and 7 and 15 gives 7, so the
				// missing bit 8 is reported against the descriptor.
				throwMissingFieldException(seen, 15, serialDesc)
			}
			return VehicleTypeDetectionResult(firstValue, secondValue, thirdValue, timestamp)
		}

		/**
		 * The order mirrors the descriptor elements: three Float serializers, then one Long.
		 */
		override fun childSerializers(): Array<KSerializer<*>> {
			return arrayOf(Float.serializer(), Float.serializer(), Float.serializer(), Long.serializer())
		}

		// Decodes an obfuscated string: offsets each char, rotates the result left by shift and optionally reverses it
		private fun decode(encoded: String?, add: Int, shift: Int, reverse: Boolean, length: Int): String {
			val chars = encoded?.toCharArray()
			// The loop mutates shared fields in FlagHolderC (index, current, shift), so the whole
			// routine holds FlagHolderC.lock to keep concurrent callers from interleaving those
			// counters.
			synchronized(FlagHolderC.lock) {
				var output = CharArray(length)
				FlagHolderC.index = 0
				// Reads the first length chars of encoded; each output char is the input code plus
				// add minus CHAR_OFFSET, so an add of 76 leaves a char unchanged.
				while (FlagHolderC.index < length) {
					FlagHolderC.current = chars!![FlagHolderC.index]
					output[FlagHolderC.index] = (FlagHolderC.current.code + add).toChar()
					output[FlagHolderC.index] = (output[FlagHolderC.index].code - CHAR_OFFSET).toChar()
					FlagHolderC.index++
				}
				// Rotates left by shift: with output "abcde" and shift 2, chars 0 and 1 move to
				// the end and chars 2 to 4 move to the front, giving "cdeab". A shift of zero or
				// less skips the rotation.
				if (shift > 0) {
					FlagHolderC.shift = shift
					val copy = CharArray(length)
					System.arraycopy(output, 0, copy, 0, length)
					System.arraycopy(copy, 0, output, length - FlagHolderC.shift, FlagHolderC.shift)
					System.arraycopy(copy, FlagHolderC.shift, output, 0, length - FlagHolderC.shift)
				}
				// Reversal runs after rotation, so "cdeab" becomes "baedc"; swapping the order of
				// these two steps would change the result.
				if (reverse) {
					val reversed = CharArray(length)
					FlagHolderC.index = 0
					while (FlagHolderC.index < length) {
						reversed[FlagHolderC.index] = output[length - FlagHolderC.index - 1]
						FlagHolderC.index++
					}
					output = reversed
				}
				return String(output)
			}
		}
	}
}
