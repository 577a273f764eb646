/*
 * Builds the ContentValues row for a DataCollectionDBModel by storing each model accessor under a
 * key string that a private decoder rebuilds at call time. decodeChars XORs its input with a
 * four-slot multiply-with-carry stream and the file-level keys, while shiftChars offsets, rotates
 * and reverses characters. Both decoders keep loop state in shared holder objects, so each one
 * runs under that holder's lock. The platform calls only supply numeric arguments to the decoders.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.data_collection.datasource.DataCollectionDBModel

/**
 * Keys are interned so that repeated conversions share one String per key; if two puts produced
 * the same key, ContentValues would keep only the later value.
 */
@Suppress("DEPRECATION")
fun DataCollectionDBModel.toContentValues(): ContentValues {
    val values = ContentValues()
    values.put(
        decodeChars("", "", -1 - TextUtils.lastIndexOf("", '0'), "", (23126 - TextUtils.indexOf("", '0', 0)).toChar()).intern(),
        name()
    )
    val blue = Color.blue(0)
    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
    values.put(
        decodeChars("", "", blue, "", (1 - currentThreadTimeMillis.compareTo(-1L)).toChar()).intern(),
        payload()
    )
    values.put(
        decodeChars("", "", View.MeasureSpec.makeMeasureSpec(0, 0), "", (27267 - Gravity.getAbsoluteGravity(0, 0)).toChar()).intern(),
        type()
    )
    values.put(
        decodeChars("", "", (ViewConfiguration.getDoubleTapTimeout() shr 16) - 1578394219, "", (32754 - Color.alpha(0)).toChar()).intern(),
        status()
    )
    val delta = 180 - (ViewConfiguration.getPressedStateDuration() shr 16)
    val rotation = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1
    // The sign expression yields 1, 0 or -1, with NaN counted as -1, so shiftChars below is asked
    // for 2, 3 or 4 characters.
    val minVolume = AudioTrack.getMinVolume()
    values.put(
        shiftChars("", delta, rotation, true, (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3).intern(),
        attempts()
    )
    values.put(
        decodeChars("", "", TextUtils.getTrimmedLength(""), "", (KeyEvent.normalizeMetaState(0) + 62421).toChar()).intern(),
        createdAt()
    )
    val length = PointF.length(0.0f, 0.0f)
    values.put(
        decodeChars("", "", -1734384087 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), "", Color.alpha(0).toChar()).intern(),
        priority()
    )
    val lastIndex = -1 - TextUtils.lastIndexOf("", '0', 0, 0)
    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    values.put(
        decodeChars("", "", lastIndex, "", (elapsedRealtimeNanos.compareTo(0L) + 29447).toChar()).intern(),
        flags()
    )
    val fadingAdjustment = 1284318212 - (ViewConfiguration.getFadingEdgeLength() shr 16)
    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
    values.put(
        decodeChars("", "", fadingAdjustment, "", (1 - zoomControlsTimeout.compareTo(0L)).toChar()).intern(),
        updatedAt()
    )
    values.put(
        shiftChars("", TextUtils.lastIndexOf("", '0', 0, 0) + 188, 13 - View.resolveSizeAndState(0, 0, 0), true, 14 - Color.argb(0, 0, 0, 0)).intern(),
        expiresAt()
    )
    values.put(
        decodeChars("", "", ViewConfiguration.getMaximumFlingVelocity() shr 16, "", (48085 - Color.alpha(0)).toChar()).intern(),
        extras()
    )
    return values
}

/**
 * Subtracted from every character in shiftChars; 'U'.code is 85.
 */
private var subtractKey = 'U'.code
/**
 * Only its low 32 bits enter decodeChars, through toInt().
 */
private var mask: Long = 409662491457097779L
private var intKey: Int = 0
private var charKey: Char = 0.toChar()

// Shifts every character, then optionally rotates and reverses the result
private fun shiftChars(
    encoded: String,
    delta: Int,
    rotation: Int,
    reverse: Boolean,
    length: Int
): String {
    // The loop runs up to length, not up to encoded's size, so encoded must hold at least length
    // characters.
    val chars = encoded.toCharArray()
    // FlagHolderC's index, current and shift are shared by all callers, and the lock stops
    // concurrent calls from overwriting each other's loop position.
    synchronized(FlagHolderC.lock) {
        var data = CharArray(length)
        FlagHolderC.index = 0
        while (FlagHolderC.index < length) {
            FlagHolderC.current = chars[FlagHolderC.index]
            // For example, 'A' (65) with delta 188 becomes 65 + 188 - 85 = 168.
            data[FlagHolderC.index] = (FlagHolderC.current.code + delta).toChar()
            data[FlagHolderC.index] = (data[FlagHolderC.index].code - subtractKey).toChar()
            FlagHolderC.index += 1
        }
        // This is a left rotation: length 5 with rotation 2 turns abcde into cdeab, and rotation
        // must not exceed length or the copy ranges become invalid.
        if (rotation > 0) {
            FlagHolderC.shift = rotation
            val temp = CharArray(length)
            System.arraycopy(data, 0, temp, 0, length)
            System.arraycopy(temp, 0, data, length - FlagHolderC.shift, FlagHolderC.shift)
            System.arraycopy(temp, FlagHolderC.shift, data, 0, length - FlagHolderC.shift)
        }
        if (reverse) {
            val temp = CharArray(length)
            FlagHolderC.index = 0
            while (FlagHolderC.index < length) {
                temp[FlagHolderC.index] = data[length - FlagHolderC.index - 1]
                FlagHolderC.index += 1
            }
            data = temp
        }
        return data.let { String(it) }
    }
}

// Decodes characters against a key stream derived from the two seed strings
private fun decodeChars(
    encoded: String,
    rotorSeed: String,
    adjustment: Int,
    tableSeed: String,
    xorChar: Char
): String {
    val inputData = tableSeed.toCharArray()
    val rotorSource = rotorSeed.toCharArray()
    val data = encoded.toCharArray()
    // FlagHolderF holds the loop index and the last stream value for every caller, which is why
    // the loop runs under the lock.
    synchronized(FlagHolderF.lock) {
        val rotorData = rotorSource.clone()
        val rotorTable2 = inputData.clone()
        // Both seed tweaks affect every later stream value, and because the loop indexes modulo 4,
        // each seed needs four characters whenever the input is non-empty.
        rotorData[0] = (xorChar.code xor rotorData[0].code).toChar()
        rotorTable2[2] = (rotorTable2[2].code + adjustment.toChar().code).toChar()
        val dataSize = data.size
        val output = CharArray(dataSize)
        FlagHolderF.index = 0
        while (FlagHolderF.index < dataSize) {
            val nextIndex = (FlagHolderF.index + 2) % 4
            val afterNextIndex = (FlagHolderF.index + 3) % 4
            // At i = 5 this step reads rotor slot 1 and table slot 3, then writes the carry into
            // table slot 0 and the new value into rotor slot 0.
            FlagHolderF.last = ((rotorData[FlagHolderF.index % 4].code * 32718 + rotorTable2[nextIndex].code) % 65535).toChar()
            rotorTable2[afterNextIndex] = ((rotorData[afterNextIndex].code * 32718 + rotorTable2[nextIndex].code) / 65535).toChar()
            rotorData[afterNextIndex] = FlagHolderF.last
            // The new stream value, the input character, the mask bits and both key fields are
            // XORed, and the result is truncated to 16 bits.
            output[FlagHolderF.index] = (rotorData[afterNextIndex].code xor data[FlagHolderF.index].code xor (mask.toInt()) xor intKey xor charKey.code).toChar()
            FlagHolderF.index += 1
        }
        val result = String(output)
        return result
    }
}
