/*
 * A one-argument function object whose invocation ignores its argument and writes a decoded string
 * to the ActivityTransitionHandler2 logger at FINE level. The decoder reverses its source and maps
 * each element through a lookup table, with flags choosing the source kind.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import kotlin.jvm.internal.Lambda

internal class SetVersionAction : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        formatValue()
    }

    companion object {
        private val tableOffset: Int = 83

        private val useChars: Boolean = true

        private val table: CharArray = charArrayOf()

        private val useBytes: Boolean = true

        @JvmField
        val INSTANCE: SetVersionAction = SetVersionAction()

        private fun formatValue() {
            // The decoded text is interned, so repeated calls log the same String instance.
            ActivityTransitionHandler2.getLogger()
                .fine(decode(null, "", null, Color.blue(0) + 127).intern())
        }

        // Reads the source from the end and maps each value through the lookup table.
        private fun decode(codes: IntArray?, byteSource: String?, charSource: String?, shift: Int): String {
            val chars = charSource?.toCharArray()
            val bytes = byteSource?.toByteArray(Charsets.ISO_8859_1)
            // useBytes is constant true, so this branch is always taken and the char and code
            // branches below are not reached.
            if (useBytes) {
                val length = bytes!!.size
                val result = CharArray(length)
                var index = 0
                while (index < length) {
                    // Output reads the source backwards: for three bytes, result indices 0, 1, 2
                    // come from source indices 2, 1, 0; Kotlin bytes are signed, from -128 to 127,
                    // before shift is added.
                    result[index] = table[bytes[length - 1 - index] + shift] - tableOffset
                    index++
                }
                return String(result)
            }
            if (useChars) {
                val length = chars!!.size
                val result = CharArray(length)
                var index = 0
                while (index < length) {
                    result[index] = table[chars[length - 1 - index].code - shift] - tableOffset
                    index++
                }
                return String(result)
            }
            val length = codes!!.size
            val result = CharArray(length)
            var index = 0
            while (index < length) {
                result[index] = table[codes[length - 1 - index] - shift] - tableOffset
                index++
            }
            return String(result)
        }
    }
}
