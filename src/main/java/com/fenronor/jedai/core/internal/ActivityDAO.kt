/*
 * Keeps a map of Int keys to the millisecond time each was last seen, and evicts entries older
 * than thirty minutes on each timer pulse. setCallback starts or stops the timer through builder,
 * and stores the callback that notifyCallback invokes. When eviction leaves the map empty, the
 * callback gets a removePoints.clearVersion carrying the current time, and the timer listener is
 * passed to builder again. Both paths share lastSeen and callback.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

internal class ActivityDAO @Inject constructor(
    private val time: SystemTime,
    private val builder: `ActivityTransition$Builder`
) {
    private val logger: JedAILogger = JedAILogger.getLogger(ActivityDAO::class.java)
    private var callback: ((removePoints.clearVersion) -> Unit)? = null
    /**
     * Values are times from SystemTime in milliseconds, compared against EXPIRY_MILLIS.
     */
    private val lastSeen = mutableMapOf<Int, Long>()
    private val timerListener = object : TimerListener {
        override fun pulse() = evictExpired(time.currentTimeMillis())
        // Computed again on every read from platform values, so no name is cached.
        override val timerCallbackName: String
            get() {
                val maxVolume = AudioTrack.getMaxVolume()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                return decodeName(
                    "",
                    !TextUtils.equals("", ""),
                    9 - TextUtils.indexOf("", "", 0),
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 23,
                    227 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                ).intern()
            }
    }

    /**
     * A non-null callback registers the listener with a 60-second interval. A null callback clears
     * lastSeen and unregisters the listener. The field is assigned last, in both cases.
     */
    fun setCallback(callback: ((removePoints.clearVersion) -> Unit)?) {
        if (callback != null) {
            logger.info(decrypt("", "", -434601671 - (ViewConfiguration.getTapTimeout() shr 16), (2867 - TextUtils.indexOf("", "", 0)).toChar(), "").intern())
            builder.clearVersion(timerListener, TIMER_INTERVAL_MILLIS)
        } else {
            logger.info(decrypt("", "", -1132271075 - Drawable.resolveOpacity(0, 0), (TextUtils.indexOf("", "", 0) + 1573).toChar(), "").intern())
            lastSeen.clear()
            builder.clearVersion(timerListener)
        }
        this.callback = callback
    }

    /**
     * Does nothing while any key remains, so the callback fires only once every entry has been
     * evicted.
     */
    internal fun notifyCallback(now: Long) {
        if (lastSeen.isNotEmpty()) {
            return
        }
        callback?.invoke(removePoints.clearVersion(now, TransportationModelExecutor.clearVersion(0.toByte())))
        builder.clearVersion(timerListener)
    }

    private fun evictExpired(currentTimeMillis: Long) {
        // The comparison is strictly greater. For example, a key seen at 0 survives a pulse at
        // 1,800,000 and is evicted at 1,800,001.
        val expired = lastSeen.filter { (_, seenAt) -> currentTimeMillis - seenAt > EXPIRY_MILLIS }
        if (expired.isNotEmpty()) {
            // filter returned a separate map, so removing keys while iterating it does not touch
            // the map being walked.
            expired.keys.forEach { key -> lastSeen.remove(key) }
            // Reads the clock again instead of reusing the pulse time.
            notifyCallback(time.currentTimeMillis())
        }
    }

    companion object {
        /**
         * Thirty minutes.
         */
        private const val EXPIRY_MILLIS: Long = 1_800_000L
        /**
         * One minute between pulses.
         */
        private const val TIMER_INTERVAL_MILLIS: Long = 60_000L
        private const val nameShift: Int = 120
        private const val keyPart: Int = 0
        private const val keyLong: Long = 1311296489571985074L
        private var keyChar: Char = '\u0000'

        // Decodes the obfuscated timer callback name: shift, rotate and optionally reverse.
        private fun decodeName(text: String, reverse: Boolean, rotation: Int, length: Int, offset: Int): String {
            val source = text.toCharArray()
            var result = CharArray(length)
            for (i in 0 until length) {
                result[i] = source[i] + offset - nameShift
            }
            // Moves the first rotation characters to the end. For example, length 5 with rotation
            // 2 turns abcde into cdeab.
            if (rotation > 0) {
                val copy = result.copyOf()
                System.arraycopy(copy, 0, result, length - rotation, rotation)
                System.arraycopy(copy, rotation, result, 0, length - rotation)
            }
            if (reverse) {
                result = result.reversedArray()
            }
            return String(result)
        }

        // Decodes an obfuscated string literal with a rolling key state.
        private fun decrypt(data: String, seed: String, seedShift: Int, keyMask: Char, key: String): String {
            // Before each output character, getExpirationTime.getSize1 gets the key and state
            // arrays with the index. The key character at (i + 3) % 4 is then XORed with the
            // constants, and only the low 16 bits are kept.
            val keyChars = key.toCharArray()
            val state = seed.toCharArray()
            keyChars[0] = (keyMask.code xor keyChars[0].code).toChar()
            state[2] = state[2] + seedShift
            val source = data.toCharArray()
            val result = CharArray(source.size)
            for (i in source.indices) {
                getExpirationTime.getSize1(keyChars, state, i)
                result[i] = (source[i].code.toLong() xor keyChars[(i + 3) % 4].code.toLong() xor keyLong xor keyPart.toLong() xor keyChar.code.toLong()).toInt().toChar()
            }
            return String(result)
        }
    }
}
