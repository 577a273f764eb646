/*
 * Decodes one fixed string in two steps. First CharShuffler.shuffle prepares a char array from
 * key, the source and a sign value. Then every char after the first four is xored with one of
 * those four and with a key scaled by its position. The init block loads key before any decode.
 * invoke calls decodedText, which passes the sign of elapsedRealtimeNanos, and the result is
 * interned. The loop index and offset live in CharShuffler and are used only while holding its
 * lock.
 */
package com.fenronor.jedai.core.repository

import android.os.SystemClock
import com.fenronor.jedai.core.internal.CharShuffler
import kotlin.jvm.functions.Function0

// Decodes its text by xoring each char with a 4-char header and a position-scaled key.
@Suppress("LargeClass", "LongMethod")
internal object TimedText : Function0<String> {
    private var flowState = 0
    private var key = 0L
    private var flowCheck = 1

    init {
        loadKey()
        val step = flowState + 3
        flowCheck = step % 128
    }

    private fun decodedText(): String {
        val entry = flowState + 43
        flowCheck = entry % 128
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val text = decode(
            "",
            if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1
        ).intern()
        val exit = flowCheck + 5
        flowState = exit % 128
        return text
    }

    /**
     * flowCheck starts at 3, so entry is 8, which is even. decodedText then leaves flowState at
     * 48, and 48+53=101 is odd, so the text is returned.
     */
    override fun invoke(): String {
        val entry = flowCheck + 5
        flowState = entry % 128
        if (entry % 2 != 0) {
            decodedText()
            throw NullPointerException()
        }
        val text = decodedText()
        val exit = flowState + 53
        flowCheck = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    private fun decode(source: String?, sign: Int): String {
        val chars = source?.toCharArray()
        synchronized(CharShuffler.lock) {
            val keyed = CharShuffler.shuffle(key, chars, sign)
            CharShuffler.index = 4
            while (CharShuffler.index < keyed.size) {
                // offset counts from 0 at the first char after the header. At index 5 the offset
                // is 1, and that char is xored with keyed[1] and with key.
                CharShuffler.offset = CharShuffler.index - 4
                // The Long product wraps on overflow and is cut to its low 16 bits when converted
                // to a char.
                keyed[CharShuffler.index] = ((keyed[CharShuffler.index].code xor keyed[CharShuffler.index % 4].code)
                    .toLong() xor CharShuffler.offset * key).toInt().toChar()
                CharShuffler.index++
            }
            // The first four chars are dropped from the result, so the shuffled array must hold at
            // least four.
            return String(keyed, 4, keyed.size - 4)
        }
    }

    private fun loadKey() {
        key = -1917370495430779351L
    }
}
