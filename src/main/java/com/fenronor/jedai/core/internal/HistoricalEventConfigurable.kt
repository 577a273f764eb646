/*
 * HistoricalEventConfigurable is a singleton that takes four injected dependencies, casts each to
 * the type the generic base expects, and passes them with the main-thread Handler to
 * ConfigurableBaseGeneric<HistoricalEvent>. Its companion keeps a key table, an offset and three
 * mode flags, and a private decoder that builds a string by reading its input from the end and
 * mapping each element through the table. The decoder holds TableCipherState.lock for the whole
 * loop because the loop index and length live in that shared object, which the decoder in
 * VersionNames also uses.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * The casts in the superclass call are unchecked at compile time, so an injected object that does
 * not implement StatsSink, ComponentBase or Dispatcher fails with ClassCastException when the
 * singleton is built.
 */
@Singleton
class HistoricalEventConfigurable @Inject constructor(sink: ErrorCode, resolution: Resolution, dispatcher: DispatcherBase, @Named("main") mainHandler: Handler) : ConfigurableBaseGeneric<HistoricalEvent>(sink as StatsSink, resolution as ComponentBase, dispatcher as Dispatcher, mainHandler) {

    companion object {
        /**
         * useBytes is tested before useChars, so the char path runs only when useBytes is false,
         * and the int path only when both flags are false.
         */
        private var useChars = true
        private var keyOffset = 112
        private var keyChars = CharArray(0)
        private var useBytes = true

        // Decodes an encoded literal by reverse lookup in the key table.
        private fun decodeWithKey(ints: IntArray?, byteSource: String?, charSource: String?, shift: Int): String {
            val chars = charSource?.toCharArray()
            val bytes = if (byteSource != null) (byteSource as java.lang.String).getBytes("") else null
            synchronized(TableCipherState.lock) {
                val table = keyChars
                val offset = keyOffset
                // Output position i reads input position length-1-i, so the result comes out
                // reversed: for length 3, out[0] comes from bytes[2] and out[2] from bytes[0].
                // Each byte plus shift indexes the table, and the table char minus offset becomes
                // the output char.
                if (useBytes) {
                    TableCipherState.length = bytes!!.size
                    val out = CharArray(TableCipherState.length)
                    TableCipherState.index = 0
                    while (TableCipherState.index < TableCipherState.length) {
                        out[TableCipherState.index] =
                            (table[bytes[TableCipherState.length - 1 - TableCipherState.index] + shift].code - offset).toChar()
                        TableCipherState.index++
                    }
                    return String(out)
                }
                // Same reversed walk as the byte path, but shift is subtracted from the char code
                // instead of added.
                if (useChars) {
                    TableCipherState.length = chars!!.size
                    val out = CharArray(TableCipherState.length)
                    TableCipherState.index = 0
                    while (TableCipherState.index < TableCipherState.length) {
                        out[TableCipherState.index] =
                            (table[chars[TableCipherState.length - 1 - TableCipherState.index].code - shift].code - offset).toChar()
                        TableCipherState.index++
                    }
                    return String(out)
                }
                // The int path is the fallback when neither flag is set, and it requires ints to
                // be non-null.
                TableCipherState.length = ints!!.size
                val out = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    out[TableCipherState.index] =
                        (table[ints[TableCipherState.length - 1 - TableCipherState.index] - shift].code - offset).toChar()
                    TableCipherState.index++
                }
                return String(out)
            }
        }
    }
}
