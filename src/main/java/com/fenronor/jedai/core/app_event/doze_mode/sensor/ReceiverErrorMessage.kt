/*
 * Supplies the error text the receiver logs when it gets a null intent. The text is rebuilt on
 * each invoke from the stored char array.
 */
package com.fenronor.jedai.core.app_event.doze_mode.sensor

import com.fenronor.jedai.core.internal.fu

internal object ReceiverErrorMessage : () -> String {
    private const val key: Long = 5153396151354411709L
    private val encoded: CharArray = charArrayOf()

    override fun invoke(): String = decodeText(18,
        0,
        0.toChar())

    // Each char is xored with its index times the key and with the given char.
    private fun decodeText(length: Int, offset: Int, mask: Char): String = synchronized(fu.getSize1) {
        val result = CharArray(length)
        // fu.setVersion is the shared index, so it is reset under the fu.getSize1 lock.
        fu.setVersion = 0
        while (fu.setVersion < length) {
            // The index-times-key product is a Long and wraps in 64 bits before being cut to Int
            // and then Char.
            result[fu.setVersion] = (encoded[fu.setVersion + offset].code.toLong() xor
                (fu.setVersion * key) xor mask.code.toLong()).toInt().toChar()
            fu.setVersion++
        }
        String(result)
    }
}
