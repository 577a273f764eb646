/*
 * Supplies three base URLs, each returning its constructor override when one is given and
 * otherwise a string rebuilt on every call by the private decoder in the companion. Each getter
 * builds five decoder arguments from constants combined with values read from the platform. The
 * decoder walks a byte table backwards from a computed index and derives each char from the one
 * before it, so the arguments must match the table layout exactly. Decoded results are interned.
 */
package com.fenronor.jedai.core.common

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration

import com.fenronor.jedai.core.internal.ge

/**
 * As a data class, equals, hashCode and copy cover only the three override parameters, because the
 * getters have no backing fields and their decoded defaults are never cached.
 */
data class JedAIUrlFactory(
    private val _configBaseUrl: String? = null,
    private val _pnsBaseUrl: String? = null,
    private val _poiBaseUrl: String? = null
) {

    // Falls back to the built-in URL decoded from the embedded table when no override is set.
    val configBaseUrl: String get() {
        // Every read without an override runs the decoder again; intern() makes the repeated
        // results share one canonical String instance.
        return _configBaseUrl ?: decodeString(
            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) - 43).toByte(),
            (android.os.Process.myPid() shr 22) + 72277618,
            143029203 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
            (86 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toShort(),
            (ViewConfiguration.getJumpTapTimeout() shr 16) - 17
        ).intern()
    }

    val pnsBaseUrl: String get() {
        // The explicit check lets the private val smart-cast to non-null for the early return.
        if (_pnsBaseUrl != null) {
            return _pnsBaseUrl
        }
        // Each of these two values is reduced to its sign (-1, 0 or 1) below, which shifts the
        // index and char offsets passed to the decoder.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        return decodeString(
            (-109 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toByte(),
            72277661 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
            (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 143029203,
            (30 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toShort(),
            -33 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
        ).intern()
    }

    val poiBaseUrl: String get() {
        // Takes the same fallback path as configBaseUrl, with offsets shifted by the results of
        // TextUtils searches on an empty string.
        return _poiBaseUrl ?: decodeString(
            (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 77).toByte(),
            72277684 - TextUtils.indexOf("", '0', 0, 0),
            143029202 - TextUtils.lastIndexOf("", '0'),
            (93 - Color.red(0)).toShort(),
            -29 - KeyEvent.getModifierMetaStateMask().toByte()
        ).intern()
    }

    companion object {

        /**
         * Source table for decodeString; if it were null, the decoder would read shortManifest
         * instead, whose !! would then throw if that table were also null.
         */
        private val byteManifest: ByteArray? = byteArrayOf(
            -40,
            -40,
            -126,
            123,
            -43,
            -124,
            -116,
            -56,
            -42,
            -127,
            -40,
            -43,
            -124,
            -116,
            -62,
            -42,
            -124,
            -117,
            -67,
            -40,
            -120,
            126,
            -47,
            -125,
            -111,
            -69,
            -120,
            -45,
            -43,
            -39,
            -109,
            -68,
            -41,
            -123,
            -110,
            -128,
            -53,
            -67,
            -127,
            -44,
            -128,
            -124,
            80,
            -126,
            -119,
            55,
            78,
            126,
            120,
            67,
            -127,
            -125,
            11,
            121,
            80,
            -77,
            7,
            101,
            117,
            -119,
            118,
            73,
            55,
            115,
            82,
            118,
            -126,
            90,
            85,
            -81,
            50,
            86,
            -28,
            27,
            45,
            88,
            -24,
            -18,
            97,
            -29,
            33,
            43,
            -24,
            83,
            85,
            89,
            19,
            44,
            87,
            -27,
            34,
            -16,
            91,
            45,
            -15,
            84,
            -16,
            -28,
            0,
            0,
            0
        )

        /**
         * Read only when byteManifest is null.
         */
        private var shortManifest: ShortArray? = null

        /**
         * These bases are added to the caller's offsets: lengthBase to lengthOffset, charBase to
         * charOffset for the first char, and indexBase to indexOffset for the table position.
         */
        private var lengthBase: Int = 60
        private var charBase: Int = -143029099
        private var indexBase: Int = -72277618

        // Decodes a string from the embedded table; each char is derived from the previous one.
        private fun decodeString(seed: Byte, indexOffset: Int, charOffset: Int, keyDelta: Short, lengthOffset: Int): String {
            // All working values live in shared fields of ge, so this lock keeps concurrent
            // getters from overwriting each other's progress; returning from inside the block
            // releases it.
            synchronized(ge.clearSize1) {
                val stringBuilder = StringBuilder()
                // With lengthBase at 60, a lengthOffset of -61 gives -1, which selects the branch
                // that reads the length from the table entry at indexBase + indexOffset.
                var length: Int = lengthOffset + lengthBase
                val lengthFromTable = if (length == -1) 1 else 0
                if (lengthFromTable != 0) {
                    val bytes = byteManifest
                    length = if (bytes != null) {
                        (bytes[indexBase + indexOffset] + lengthBase).toByte().toInt()
                    } else {
                        (shortManifest!![indexBase + indexOffset] + lengthBase).toShort().toInt()
                    }
                }
                // A zero or negative length skips decoding and yields an empty string.
                if (length > 0) {
                    // Reading starts at the last entry of this string's run and moves down; when
                    // the length came from the table, the added 1 puts the run just past that
                    // length entry.
                    ge.`PlaceV1$Manifest` = indexOffset + length - 2 + indexBase + lengthFromTable
                    ge.getSize1 = seed
                    // The first char comes straight from charOffset + charBase rather than from
                    // the table, so only length - 1 entries are consumed.
                    ge.getVersion = (charOffset + charBase).toChar()
                    stringBuilder.append(ge.getVersion)
                    ge.clearVersion = ge.getVersion
                    ge.setVersion = 1
                    while (ge.setVersion < length) {
                        val bytes = byteManifest
                        if (bytes != null) {
                            // keyDelta is added, the sum is truncated back to a byte and xored
                            // with the seed, and the result is added to the previous char's code,
                            // so an error in one char carries into every later one.
                            val b = bytes[ge.`PlaceV1$Manifest`--]
                            ge.getVersion = (ge.clearVersion.code +
                                ((b + keyDelta).toByte().toInt() xor ge.getSize1.toInt())).toChar()
                        } else {
                            val value = shortManifest!![ge.`PlaceV1$Manifest`--]
                            ge.getVersion = (ge.clearVersion.code +
                                ((value + keyDelta).toShort().toInt() xor ge.getSize1.toInt())).toChar()
                        }
                        stringBuilder.append(ge.getVersion)
                        ge.clearVersion = ge.getVersion
                        ge.setVersion++
                    }
                }
                // A toChar overflow wraps to 16 bits, so the string always holds exactly length
                // chars when length is positive.
                return stringBuilder.toString()
            }
        }
    }
}
