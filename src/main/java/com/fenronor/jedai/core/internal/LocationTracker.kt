/*
 * Starts the context provider with the component's listener when the base class accepts an event,
 * and stops it with that listener when the base release succeeds. describe builds its text at call
 * time through the companion decode, whose cursor state lives in ByteStringDecoder's shared fields
 * under its lock.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.sign

@Singleton
internal class LocationTracker @Inject constructor(
    private val contextProvider: ContextProvider,
    private val component: JedAIApiComponent,
) : TrackerBase() {

    /**
     * The provider starts only when the base handler accepts the event, so a rejected event leaves
     * the provider untouched and returns false.
     */
    override fun handle(event: SessionEvent): Boolean {
        if (super.handle(event)) {
            contextProvider.start(component.listener())
            return true
        }
        return false
    }

    /**
     * Mirrors handle: the provider stops only if the base release succeeds, and the listener is
     * fetched from the component again.
     */
    override fun release(): Boolean {
        if (super.release()) {
            contextProvider.stop(component.listener())
            return true
        }
        return false
    }

    /**
     * Reports active unconditionally, whether or not handle or release has run.
     */
    override fun isActive(): Boolean {
        return true
    }

    /**
     * The arguments are computed from platform and process values on each call, and the result is
     * interned so that equal strings share one instance.
     */
    override fun describe(): String {
        return decode(
            1100676939 - ViewConfiguration.getGlobalActionKeyTimeout().sign,
            -11 - (Process.myPid() shr 22),
            (-77 - (ViewConfiguration.getTapTimeout() shr 16)).toByte(),
            Process.getGidForName("") - 305533271,
            (ExpandableListView.getPackedPositionForChild(0, 0).sign + 1).toShort(),
        ).intern()
    }

    private companion object {

        var indexOffset: Int = -1100676905

        var byteData: ByteArray? = byteArrayOf()

        var shortData: ShortArray? = null

        /**
         * Added to keyIndex to give the character count, or added to a table entry when the count
         * is taken from the table.
         */
        var lengthOffset: Int = 19

        /**
         * Added to charIndex to give the first output character.
         */
        var charOffset: Int = 305533340

        /**
         * Decodes a string whose characters are stored as deltas in the byte (or short) table,
         * read backwards from the given index.
         */
        @Suppress("DuplicatedCode")
        @JvmStatic
        fun decode(index: Int, keyIndex: Int, keyValue: Byte, charIndex: Int, charValue: Short): String {
            val result = StringBuilder()
            // Position, key and counter are shared fields, so this lock keeps concurrent decodes
            // from overwriting each other's cursor.
            synchronized(ByteStringDecoder.lock) {
                var length = keyIndex + lengthOffset
                // A length of -1 means the real length is stored in the table.
                val lengthFromTable = if (length == -1) 1 else 0
                if (lengthFromTable != 0) {
                    length = if (byteData != null) {
                        (byteData!![indexOffset + index] + lengthOffset).toByte().toInt()
                    } else {
                        (shortData!![indexOffset + index] + lengthOffset).toShort().toInt()
                    }
                }
                if (length > 0) {
                    // Reading starts at the far end of the span and moves one entry backwards for
                    // each character after the first.
                    ByteStringDecoder.position = index + length - 2 + indexOffset + lengthFromTable
                    ByteStringDecoder.key = keyValue
                    ByteStringDecoder.current = (charIndex + charOffset).toChar()
                    result.append(ByteStringDecoder.current)
                    ByteStringDecoder.previous = ByteStringDecoder.current
                    ByteStringDecoder.counter = 1
                    // Each further character is the previous one plus the table entry shifted by
                    // charValue, truncated to the table's width and XORed with keyValue.
                    while (ByteStringDecoder.counter < length) {
                        ByteStringDecoder.current = if (byteData != null) {
                            val byteValue = byteData!![(ByteStringDecoder.position--)]
                            (ByteStringDecoder.previous.code + (((byteValue + charValue).toByte().toInt()) xor ByteStringDecoder.key.toInt())).toChar()
                        } else {
                            val shortValue = shortData!![(ByteStringDecoder.position--)]
                            (ByteStringDecoder.previous.code + (((shortValue + charValue).toShort().toInt()) xor ByteStringDecoder.key.toInt())).toChar()
                        }
                        result.append(ByteStringDecoder.current)
                        ByteStringDecoder.previous = ByteStringDecoder.current
                        ByteStringDecoder.counter += 1
                    }
                }
                return result.toString()
            }
        }
    }
}
