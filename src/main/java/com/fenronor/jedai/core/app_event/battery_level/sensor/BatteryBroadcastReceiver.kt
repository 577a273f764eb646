/*
 * Decides which broadcasts reach the battery handler. Each received intent's action is compared
 * with a string that `decode` builds from a table held in the companion object. Only a matching
 * intent is passed to `BatteryLevelHandler.onBatteryChanged`, and any exception it throws is
 * logged. `decode` writes shared `CharHolder` fields, so it does all its work under
 * `CharHolder.lock`.
 */
package com.fenronor.jedai.core.app_event.battery_level.sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.view.View
import android.view.ViewConfiguration

import com.fenronor.jedai.core.internal.BatteryLevelHandler
import com.fenronor.jedai.core.internal.CharHolder
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * The handler is given at construction and used for every matching intent this receiver gets.
 */
class BatteryBroadcastReceiver(private val batteryHandler: BatteryLevelHandler) : BroadcastReceiver() {
    private val logger = JedAILogger.getLogger(BatteryBroadcastReceiver::class.java)

    override fun onReceive(context: Context?, intent: Intent?) {
        // Updates the shared `stateA` from `stateB`. For example, with `stateB` at 0, `next` is 41
        // and `stateA` becomes 41.
        var counter = stateB
        val next = counter + 41
        stateA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        // A null intent is dropped without any handler call.
        if (intent != null) {
            counter += 79
            stateA = counter % 128
            val action = intent.action
            val minVolume = AudioTrack.getMinVolume()
            // The arguments come from platform calls with fixed inputs, so `decode` gets the same
            // values on every broadcast. `intern` gives the canonical instance, and Kotlin `==`
            // still compares by content.
            if (action == decode(
                    Color.green(0) + 1870583319,
                    -11 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                    (89 - (ViewConfiguration.getTapTimeout() shr 16)).toByte(),
                    View.MeasureSpec.getSize(0) - 1227469342,
                    (AndroidCharacter.getMirror('0').code - 135).toShort(),
                ).intern()
            ) {
                // The exception is caught and logged, so `onReceive` returns normally even when
                // the handler fails.
                try {
                    batteryHandler.onBatteryChanged(intent)
                } catch (e: Exception) {
                    logger.error { "Error while handling battery level change: ${e.message}" }
                }
            }
        }
    }

    private companion object {
        private var shortData: ShortArray? = null

        private var stateA: Int = 1

        private var stateB: Int = 0

        private var baseOffset: Int = 1227469439

        /**
         * It starts as an empty, non-null array, so `decode` takes its byte branches. `shortData`
         * is read only when this is null.
         */
        private var byteData: ByteArray? = byteArrayOf()

        private var lengthOffset: Int = -1870583312

        private var shiftValue: Int = 48

        // Decodes an obfuscated string constant from the byte (or short) table.
        @JvmStatic
        private fun decode(start: Int, lengthBase: Int, key: Byte, charBase: Int, shift: Short): String {
            // The lock is needed because `CharHolder` is shared state, and two threads decoding at
            // once would corrupt each other's index, key and previous character.
            return synchronized(CharHolder.lock) {
                val builder = StringBuilder()
                val offset = shiftValue
                // The output length is `lengthBase` plus `shiftValue` (48). If that sum is -1, the
                // length is read from the table at `lengthOffset + start`. A `lengthBase` of -43
                // gives a sum of 5: one character from `charBase`, then four from the table.
                var length = lengthBase + offset
                var lengthFromTable = 0
                if (length == -1) {
                    lengthFromTable = 1
                }
                if (lengthFromTable != 0) {
                    val bytes = byteData
                    length = if (bytes != null) {
                        (bytes[lengthOffset + start] + offset).toByte().toInt()
                    } else {
                        (shortData!![lengthOffset + start] + offset).toShort().toInt()
                    }
                }
                if (length > 0) {
                    // The index starts at the end of this string's table slice and is decremented
                    // on each read, so the table is walked backwards.
                    CharHolder.index = start + length - 2 + lengthOffset + lengthFromTable
                    CharHolder.key = key.toInt()
                    // The first character comes only from `charBase` plus `baseOffset`, with no
                    // table read.
                    CharHolder.current = (charBase + baseOffset).toChar()
                    builder.append(CharHolder.current)
                    CharHolder.previous = CharHolder.current
                    CharHolder.counter = 1
                    while (CharHolder.counter < length) {
                        val bytes = byteData
                        if (bytes != null) {
                            val value = bytes[CharHolder.index--]
                            // Each later character is the previous one plus the table value
                            // shifted by `shift`, narrowed to a byte and XORed with `key`.
                            CharHolder.current =
                                (CharHolder.previous.code + ((value + shift).toByte().toInt() xor CharHolder.key)).toChar()
                        } else {
                            val value = shortData!![CharHolder.index--]
                            CharHolder.current =
                                (CharHolder.previous.code + ((value + shift).toShort().toInt() xor CharHolder.key)).toChar()
                        }
                        builder.append(CharHolder.current)
                        CharHolder.previous = CharHolder.current
                        CharHolder.counter++
                    }
                }
                builder.toString()
            }
        }
    }
}
