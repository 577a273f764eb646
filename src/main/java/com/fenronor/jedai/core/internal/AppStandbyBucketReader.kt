/*
 * Reads the calling app's standby bucket from UsageStatsManager, building the service name with
 * decodeServiceName rather than a literal. standbyBucket interns the decoded name, looks up the
 * system service and casts it. decodeServiceName shifts, rotates and optionally reverses
 * characters while holding CharShiftDecoder.lock, because its loop counter and scratch values are
 * fields of that shared object.
 */
package com.fenronor.jedai.core.internal

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import javax.inject.Inject

class AppStandbyBucketReader @Inject constructor(private val context: Context) {

    fun standbyBucket(): Int {
        // The standby bucket API exists from API 29 on; older releases get 0.
        return if (Build.VERSION.SDK_INT > 28) {
            val usm = context.getSystemService(
                decodeServiceName("", 138 + TextUtils.getOffsetBefore("", 0), 6 - TextUtils.lastIndexOf("", '0', 0, 0), false,
                    10 - (Process.getThreadPriority(0) + 20 shr 6)
                ).intern()
            ) as UsageStatsManager
            usm.appStandbyBucket
        } else {
            0
        }
    }


    private val offset = 29
    /**
     * Takes the first offset characters, adds shift to each and subtracts the field offset (29),
     * so 'a' (97) with shift 30 becomes 'b' (98), then rotates and optionally reverses them. The
     * parameter offset is the output length and hides the field, hence this.offset below.
     */
    private fun decodeServiceName(
        serviceName: String?, shift: Int, realNameLength: Int,
        reversed: Boolean, offset: Int
    ): String {
        val chars = serviceName?.toCharArray()
        // The lock matters because index, current and rotation are shared fields, so two
        // unsynchronized callers would corrupt each other's loop.
        val secondChars = synchronized(CharShiftDecoder.lock) {
            var secondChars = CharArray(offset)
            CharShiftDecoder.index = 0
            while (CharShiftDecoder.index < offset) {
                CharShiftDecoder.current = chars!![CharShiftDecoder.index]
                secondChars[CharShiftDecoder.index] = CharShiftDecoder.current + shift
                secondChars[CharShiftDecoder.index] = secondChars[CharShiftDecoder.index] - this.offset
                CharShiftDecoder.index++
            }
            // Rotate the characters left by realNameLength places.
            if (realNameLength > 0) {
                CharShiftDecoder.rotation = realNameLength
                val firstChars: CharArray = CharArray(offset)

                // Copying into firstChars keeps the source intact while secondChars is
                // overwritten: with length 4 and rotation 1, abcd becomes bcda.
                System.arraycopy(secondChars, 0, firstChars, 0, offset)
                System.arraycopy(
                    firstChars, 0, secondChars,
                    offset - CharShiftDecoder.rotation, CharShiftDecoder.rotation
                )
                System.arraycopy(
                    firstChars, CharShiftDecoder.rotation,
                    secondChars, 0, offset - CharShiftDecoder.rotation
                )

            }
            if (reversed) {
                val realNameChars = CharArray(offset)
                CharShiftDecoder.index = 0
                while (CharShiftDecoder.index < offset) {
                    realNameChars[CharShiftDecoder.index] = secondChars[offset - CharShiftDecoder.index - 1]
                    CharShiftDecoder.index++
                }
                secondChars = realNameChars
            }
            secondChars
        }

        return String(secondChars)
    }
}
