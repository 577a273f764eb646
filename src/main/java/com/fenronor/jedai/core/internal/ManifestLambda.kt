/*
 * Singleton zero-argument function that builds a string by shifting chars and then rotating them.
 * invoke calls buildManifest, which computes the shift, the rotation and the length from Android
 * library calls and passes them to decodeManifest under FlagHolderC.lock. Reversal is turned off.
 * offsetKey is set in init and subtracted from every char, so decoding depends on init having run.
 * versionCounter and sizeCounter are advanced modulo 128 on each call.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.util.TypedValue
import android.view.View

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ManifestLambda : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        val i = sizeCounter + 67
        versionCounter = i % 128
        val combined = buildManifest()
        if (i % 2 != 0) {
            26 / 0
        }
        return combined
    }

    private var versionCounter = 0
    private var offsetKey: Int = 0
    private var sizeCounter = 1

    init {
        initKey()
        val k = versionCounter + 37
        sizeCounter = k % 128
        if (k % 2 == 0) {
            throw NullPointerException()
        }
    }

    private fun buildManifest(): String {
        val z = sizeCounter + 115
        versionCounter = z % 128
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // resolveSizeAndState(0, 0, 0) returns 0 and Color.rgb(0, 0, 0) is -16777216, so the shift
        // is 165 and the rotation is 13. complexToFraction of 0 is 0.0f, so the length is 26.
        val result = decodeManifest(
            "",
            165 - View.resolveSizeAndState(0, 0, 0),
            -16777203 - Color.rgb(0, 0, 0),
            false,
            26 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
        ).intern()
        val y = versionCounter + 27
        sizeCounter = y % 128
        return result
    }

    // Shifts every char, then optionally rotates and reverses the result.
    private fun decodeManifest(
        input: String,
        shift: Int,
        rotate: Int,
        reverse: Boolean,
        length: Int
    ): String = synchronized(FlagHolderC.lock) {
        val chars = input.toCharArray()
        // The output length comes from the length argument, not from the input, so input must hold
        // at least length chars.
        var temp = CharArray(length)

        FlagHolderC.index = 0
        while (FlagHolderC.index < length) {
            FlagHolderC.current = chars[FlagHolderC.index]
            temp[FlagHolderC.index] = FlagHolderC.current + shift
            // Char arithmetic wraps at 16 bits. The net change per char is shift minus offsetKey,
            // which here is 165 - 68 = 97.
            temp[FlagHolderC.index] = temp[FlagHolderC.index] - offsetKey
            FlagHolderC.index++
        }

        if (rotate > 0) {
            FlagHolderC.rotation = rotate
            val tmp = CharArray(length)
            System.arraycopy(temp, 0, tmp, 0, length)
            // These two copies rotate the array left by rotation places, so for length 4 and
            // rotation 1, abcd becomes bcda. rotation must not exceed length.
            System.arraycopy(tmp, 0, temp, length - FlagHolderC.rotation, FlagHolderC.rotation)
            System.arraycopy(tmp, FlagHolderC.rotation, temp, 0, length - FlagHolderC.rotation)
        }

        if (reverse) {
            val rev = CharArray(length)
            FlagHolderC.index = 0
            while (FlagHolderC.index < length) {
                rev[FlagHolderC.index] = temp[length - FlagHolderC.index - 1]
                FlagHolderC.index++
            }
            temp = rev
        }

        String(temp)
    }

    private fun initKey() {
        offsetKey = 68
    }
}
