/*
 * ThreadFactory that gives each created thread a name made of a decoded prefix followed by a
 * running number. The prefix comes from decode, which maps input codes through a static char table
 * and offset while holding the lock shared on CharDecoder. That class's static length and index
 * fields serve as the loop counters, so every caller of CharDecoder must hold the same lock.
 */
package com.fenronor.jedai.core.internal;

import android.view.View;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    /**
     * decode subtracts this offset from each table entry it looks up; together with the table and
     * the two flags below it sets how decode reads its input.
     */
    private static int decodeOffset = 20;
    // Control-flow obfuscation counters.
    private static int flowCounter;
    private static boolean useChars = true;
    private static int flowState = 1;
    private static char[] decodeTable = {};
    private static boolean useBytes = true;
    /**
     * getAndIncrement makes the numbering atomic across threads: the first thread gets 1, the next
     * 2, and no number repeats until the int wraps.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i = 2 % 2;
        // The name is the interned decoded prefix with the counter value appended, for example
        // prefix plus "1" for the first thread.
        Thread thread = new Thread(runnable, new StringBuilder().append(decode(null, "", null, View.MeasureSpec.makeMeasureSpec(0, 0) + 127).intern()).append(threadNumber.getAndIncrement()).toString());
        int i2 = flowCounter + 71;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            ((NamedThreadFactory) null).superHashCode();
            throw null;
        }
        return thread;
    }

    // Decodes an obfuscated string literal through the lookup table.
    private static String decode(int[] codes, String encoded, String chars, int shift) {
        try {
            char[] charData = chars != null ? chars.toCharArray() : null;
            // ISO-8859-1 maps each char up to 0xFF to exactly one byte, so the byte array is as
            // long as the string.
            byte[] byteData = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            String result;
            // The lock guards CharDecoder.length and CharDecoder.index, which are static and would
            // be overwritten by a concurrent decode in another class without it.
            synchronized (CharDecoder.lock) {
                char[] table = decodeTable;
                int offset = decodeOffset;
                // The input form is chosen by the static flags, not by which argument is non-null;
                // with useBytes set, only the byte path runs and the other arguments are ignored.
                if (useBytes) {
                    char[] out = new char[CharDecoder.length = byteData.length];
                    CharDecoder.index = 0;
                    while (CharDecoder.index < CharDecoder.length) {
                        // Input is read back to front: out[0] comes from the last byte, whose
                        // value plus shift indexes the table, and the offset is then subtracted
                        // from the entry.
                        out[CharDecoder.index] = (char) (table[byteData[CharDecoder.length - 1 - CharDecoder.index] + shift] - offset);
                        CharDecoder.index++;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[CharDecoder.length = charData.length];
                    CharDecoder.index = 0;
                    while (CharDecoder.index < CharDecoder.length) {
                        out[CharDecoder.index] = (char) (table[charData[CharDecoder.length - 1 - CharDecoder.index] - shift] - offset);
                        CharDecoder.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[CharDecoder.length = codes.length];
                CharDecoder.index = 0;
                while (CharDecoder.index < CharDecoder.length) {
                    out[CharDecoder.index] = (char) (table[codes[CharDecoder.length - 1 - CharDecoder.index] - shift] - offset);
                    CharDecoder.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, checked or not, is passed on unchanged through rethrow, so the method
            // needs no throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the compiler lets a checked
        // throwable escape; the RuntimeException return type only lets callers write throw
        // rethrow(x).
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
