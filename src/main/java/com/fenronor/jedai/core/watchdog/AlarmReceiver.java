/*
 * Handles the watchdog alarm broadcast. It logs the intent's action at finer level, using a
 * message built by decode, and then calls onWatchdogAlarm followed by afterWatchdogAlarm on the
 * shared JedAIApiWrapperThreadSafe instance. The static initializer fills table and creates the
 * logger once, when the class loads. decode copies a slice of table and then applies up to four
 * steps in a fixed order: a bit-driven difference pass, a left rotation, a reversal and a
 * subtraction. The shared index it uses lives in CharDecoderState and is guarded by
 * CharDecoderState.lock.
 */
package com.fenronor.jedai.core.watchdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.internal.CharDecoderState;
import com.fenronor.jedai.core.logger.JedAILogger;

public class AlarmReceiver extends BroadcastReceiver
{
    private static int state;

    /**
     * Source characters that decode slices from; assigned by initTable.
     */
    private static char[] table;

    /**
     * One logger shared by every receipt of this class.
     */
    private static final JedAILogger logger;

    private static int slot;

    static {
        slot = 1;
        // initTable runs before anything else in this block, so table is set before any decode
        // call.
        initTable();
        logger = JedAILogger.getLogger(AlarmReceiver.class);
        int i3 = state + 55;
        slot = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        int i = 2 % 2;
        String action2 = null;
        if (intent != null) {
            int i2 = state + 67;
            slot = i2 % 128;
            if (i2 % 2 == 0) {
                intent.getAction();
                throw null;
            }
            action = intent.getAction();
        } else {
            // A null intent gives a null action, which is logged as an empty string below.
            action = null;
        }
        JedAILogger jedAILogger = logger;
        // The message text comes from decode and is interned, so repeated receipts return the same
        // pooled String.
        String internString = decode("",
                true, new int[]{}).intern();
        if (action != null) {
            int i3 = state + 109;
            slot = i3 % 128;
            int i4 = i3 % 2;
            action2 = action;
        } else {
            int i5 = state + 89;
            slot = i5 % 128;
            if (i5 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            // Replacing null with an empty string means the logger never receives a null action
            // argument.
            action2 = "";
        }
        jedAILogger.finer(internString, action2);
        // The wrapper is told about the alarm first and runs its follow-up step second; each call
        // looks up the instance again through getInstance.
        JedAIApiWrapperThreadSafe.getInstance().onWatchdogAlarm();
        JedAIApiWrapperThreadSafe.getInstance().afterWatchdogAlarm();
    }

    // Decodes an obfuscated string through the lookup table.
    private static String decode(String bitSource, boolean reverse, int[] params) {
        try {
            // ISO-8859-1 gives exactly one byte per char, so bits[i] lines up with chars[i]. A
            // null source skips the bit pass.
            byte[] bits = bitSource != null ? bitSource.getBytes("ISO-8859-1") : null;
            // CharDecoderState.index is static and used as the loop counter in several passes, so
            // the lock keeps concurrent decodes from interleaving.
            synchronized (CharDecoderState.lock) {
                // params holds start, length, subtract and rotation, in that order, so it needs at
                // least four elements.
                int start = params[0];
                int length = params[1];
                int subtract = params[2];
                int rotation = params[3];
                char[] source = table;
                char[] chars = new char[length];
                // start and length must lie inside table, or arraycopy throws
                // IndexOutOfBoundsException.
                System.arraycopy(source, start, chars, 0, length);
                if (bits != null) {
                    char[] shifted = new char[length];
                    CharDecoderState.index = 0;
                    int previous = 0;
                    // Each output is the source char doubled, plus 1 when the matching byte equals
                    // 1, minus the previous output. For chars {5, 9} and bits {1, 0}: 10+1-0 = 11,
                    // then 18-11 = 7.
                    while (CharDecoderState.index < length) {
                        if (bits[CharDecoderState.index] == 1) {
                            shifted[CharDecoderState.index] = (char) (((chars[CharDecoderState.index] << 1) + 1) - previous);
                        } else {
                            shifted[CharDecoderState.index] = (char) ((chars[CharDecoderState.index] << 1) - previous);
                        }
                        previous = shifted[CharDecoderState.index];
                        CharDecoderState.index++;
                    }
                    chars = shifted;
                }
                // Rotates left by rotation places: "abcde" with rotation 2 becomes "cdeab".
                // rotation must not exceed length.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                // Reversal runs after rotation, so the order of these two steps changes the
                // result.
                if (reverse) {
                    char[] reversed = new char[length];
                    CharDecoderState.index = 0;
                    while (CharDecoderState.index < length) {
                        reversed[CharDecoderState.index] = chars[(length - CharDecoderState.index) - 1];
                        CharDecoderState.index++;
                    }
                    chars = reversed;
                }
                // Every char is lowered by the same amount; char arithmetic wraps below zero.
                if (subtract > 0) {
                    CharDecoderState.index = 0;
                    while (CharDecoderState.index < length) {
                        chars[CharDecoderState.index] = (char) (chars[CharDecoderState.index] - params[2]);
                        CharDecoderState.index++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Called only from the static initializer, before the logger is created.
     */
    static void initTable() {
        table = new char[]{};
    }

    /**
     * Lets checked exceptions, such as an unsupported charset from getBytes, pass through decode
     * without being declared or wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
