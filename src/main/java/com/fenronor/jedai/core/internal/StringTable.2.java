/*
 * Builds a static array of strings once, when the class is first initialized. The static block
 * fills intTable and charTable, then decodes each entry with one of two routines. decodeBlocks
 * runs pairs of ints through a 16-round Feistel network keyed by a copy of intTable and keeps a
 * requested number of chars. decodeChars copies a slice of charTable, then applies optional bit
 * expansion, left rotation, reversal and subtraction. Both routines keep loop counters in static
 * holder fields behind a lock, and decodeChars rethrows any failure unchecked.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.provider.BaseColumns;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Holds the decoded string constants used by this package.
 */
public final class StringTable implements BaseColumns {
    static final String strings[];
    static {
        // initTables must run before the array below because both decoders read the tables. The
        // table declarations later in the source have no initializers, so static initialization in
        // source order does not reset the values assigned here.
        initTables();

        // Every entry is interned, so equal decoded strings share one instance; the second
        // argument to decodeBlocks is how many chars of its output to keep.
        strings = new String[] {
                decodeBlocks(new int[]{}, 3 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(),
                decodeBlocks(new int[]{}, KeyEvent.normalizeMetaState(0) + 3).intern(),
                decodeChars("", false, new int[]{}).intern(),
                decodeBlocks(new int[]{}, 17 - (AudioTrack.getMinVolume() > 0 ? 1 : AudioTrack.getMinVolume() == 0 ? 0 : -1)).intern(),
                decodeChars("", true, new int[]{}).intern(),
                decodeChars("", true, new int[]{}).intern(),
                decodeChars("", false, new int[]{}).intern(),
                decodeChars("", true, new int[]{}).intern(),
                decodeBlocks(new int[]{}, 8 - Color.blue(0)).intern(),
                decodeChars("", false, new int[]{}).intern(),
                decodeBlocks(new int[]{}, (ViewConfiguration.getWindowTouchSlop() >> 8) + 7).intern()
        };
    }

    static void initTables() {
        intTable = new int[]{};
        charTable = new char[]{};
    }
    private static int[] intTable;
    private static char[] charTable;

    /**
     * Decodes strings stored as pairs of 32-bit blocks with a 16-round Feistel cipher keyed by the int table.
     */
    private static String decodeBlocks(int blockArray[], int len) {
        synchronized (CipherState.lock) {
            char c[] = new char[4];
            // Each pair of ints yields four chars, so the buffer is twice the input length; len
            // must not exceed that or the String constructor throws.
            char result[] = new char[blockArray.length << 1];
            // Working on a clone keeps intTable unchanged whatever scheduleKeys does to key. The
            // rounds read key[0] through key[17], so the table needs at least 18 entries.
            int key[] = intTable.clone();

            int firstFour;
            int secondFour;
            int resultIndex;
            // blockArray must have even length, since each step reads index and index + 1.
            for (CipherState.index = 0; CipherState.index < blockArray.length; CipherState.index += 2) {
                c[0] = (char)(blockArray[CipherState.index]>>16);
                c[1] = (char)blockArray[CipherState.index];
                c[2] = (char)(blockArray[CipherState.index+1]>>16);
                c[3] = (char)blockArray[CipherState.index+1];
                // Splitting an int into its high and low chars and shifting them back together
                // reproduces the original int exactly, because char is unsigned.
                firstFour = (c[0] << 16) + c[1];
                secondFour = (c[2] << 16) + c[3];
                CipherState.left = firstFour;
                CipherState.right = secondFour;
                CipherState.scheduleKeys(key);

                // Each round XORs left with its round key, folds mix(left) into right, then swaps
                // the halves.
                for (int i = 0; i < 16; ++i) {
                    CipherState.left ^= key[i];
                    CipherState.right ^= CipherState.mix(CipherState.left);
                    resultIndex = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = resultIndex;
                }
                // Undoes the final round's swap, then XORs the halves with key[16] and key[17]
                // before they are split back into chars.
                resultIndex = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = resultIndex;
                CipherState.right ^= key[16];
                CipherState.left ^= key[17];
                firstFour = CipherState.left;
                secondFour = CipherState.right;
                c[0] = (char)(CipherState.left>>>16);
                c[1] = (char)CipherState.left;
                c[2] = (char)(CipherState.right>>>16);
                c[3] = (char)CipherState.right;
                CipherState.scheduleKeys(key);
                // The pair starting at index k fills result[2k] to result[2k+3]; for example,
                // index 2 writes positions 4 to 7.
                result[CipherState.index << 1] = c[0];
                result[(CipherState.index << 1) + 1] = c[1];
                result[(CipherState.index << 1) + 2] = c[2];
                result[(CipherState.index << 1) + 3] = c[3];
            }

            return new String(result, 0, len);
        }
    }

    /**
     * Decodes strings taken as a slice of the char table, then optionally bit-expanded,
     * rotated, reversed and shifted down.
     */
    private static String decodeChars(String scattered, boolean reverse, int...params) {
        try {
            // getBytes with a charset name can throw the checked UnsupportedEncodingException,
            // which the catch below rethrows; a null input skips bit expansion entirely.
            byte bytes[] = scattered != null ? scattered.getBytes("") : null;

            synchronized (FlagHolderB.lock) {
                // params needs at least four entries: start offset into charTable, slice length,
                // an amount to subtract and a rotation count.
                int offset = params[0];
                int length = params[1];
                int bitMask = params[2];
                int rotateShift = params[3];
                char chars[] = charTable;
                char result[] = new char[length];
                System.arraycopy(chars, offset, result, 0, length);

                if (bytes != null) {
                    int carry = 0;
                    char temp[] = new char[length];
                    for (FlagHolderB.index = 0; FlagHolderB.index < length; FlagHolderB.index++) {
                        // Each char is doubled, plus one when its flag byte is 1, minus the
                        // previous output char. Example: chars 10 and 20 with flags 1 and 0 give
                        // 21, then 40 - 21 = 19. bytes must have at least length entries.
                        temp[FlagHolderB.index] = (bytes[FlagHolderB.index] == 1) ? (char) ((result[FlagHolderB.index] << 1) + 1 - carry) : (char) ((result[FlagHolderB.index] << 1) - carry);
                        carry = temp[FlagHolderB.index];
                    }
                    result = temp;
                }

                // Rotates left by rotateShift, which must not exceed length; for example, length 5
                // and shift 2 turn abcde into cdeab.
                if (rotateShift > 0) {
                    char copy[] = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    System.arraycopy(copy, 0, result, length - rotateShift, rotateShift);
                    System.arraycopy(copy, rotateShift, result, 0, length - rotateShift);
                }

                // Reversal happens after rotation, so swapping these two steps would give a
                // different string.
                if (reverse) {
                    char temp[] = new char[length];
                    for (FlagHolderB.index = 0; FlagHolderB.index < length; FlagHolderB.index++) {
                        temp[FlagHolderB.index] = result[length - FlagHolderB.index - 1];
                    }
                    result = temp;
                }

                // bitMask is subtracted from every char rather than masked; for example, 72 with
                // bitMask 7 becomes 65.
                if (bitMask > 0) {
                    for (FlagHolderB.index = 0; FlagHolderB.index < length; FlagHolderB.index++) {
                        result[FlagHolderB.index] = (char) (result[FlagHolderB.index] - params[2]);
                    }
                }

                return new String(result);
            }
        } catch (Throwable thrown) {
            // Catching Throwable sends every failure, including the checked encoding exception,
            // through sneakyThrow, so the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows the given throwable unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails and the original throwable propagates.
        // The RuntimeException return type exists only so callers can write throw and satisfy the
        // compiler.
        throw (T) thrown;
    }
}
