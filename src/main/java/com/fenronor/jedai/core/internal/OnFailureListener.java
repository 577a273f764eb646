/*
 * Static helpers that format a message and join String arrays, plus a private decoder that turns
 * int-array constants into the strings formatMessage uses. All three public methods update two
 * shared static counters. The decoder copies the shared keyTable on each call. It also writes
 * static fields of CipherTables, so it runs under CipherTables.lock.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class OnFailureListener {
    /**
     * Two static counters shared by the public methods. Each step sets one from the other plus a
     * constant, reduced modulo 128; for example, flowState 0 makes formatMessage set flowCounter
     * to (0 + 67) % 128 = 67.
     */
    private static int flowCounter = 1;
    private static int flowState;
    // Placeholder for the 18-word cipher key.
    private static int[] keyTable = new int[18];

    public static String formatMessage(String code, String message) {
        int unused = 2 % 2;
        int next = flowState + 67;
        flowCounter = next % 128;
        int parity = next % 2;
        // Formats with Locale.ENGLISH so the output doesn't vary with the device locale. The
        // pattern is decoded on each call and receives, in order, code, the message with a decoded
        // substring removed, code again and the original message. A null message throws a
        // NullPointerException at replace.
        String result = String.format(Locale.ENGLISH, decrypt(new int[]{591297104, -2038079345, 1690909625, 1029126166, 991755862, 1060673400, -1054488854, -1815251076, -1926326167, -581933299, -1574219539, 1732514530, -609439867, 1948748863, -1338765162, 2019989211, -77234667, 913098156, -877194069, 425186199, -2038573307, -331932269, 338886446, 1426708961}, 48 - TextUtils.getOffsetBefore("", 0)).intern(), code, message.replace(decrypt(new int[]{-1931010028, 1815553652}, -TextUtils.indexOf("", '0')).intern(), ""), code, message);
        int after = flowCounter + 69;
        flowState = after % 128;
        if (after % 2 != 0) {
            ((OnFailureListener) null).baseHashCode();
            throw null;
        }
        return result;
    }

    /**
     * Appends the elements of the arrays the loop visits, in order, to one list. Passing no arrays
     * gives a zero-length result.
     */
    public static String[] concat(String[]... items) {
        int unused = 2 % 2;
        List results = new ArrayList<>();
        int length = items.length;
        int next = flowCounter + 95;
        flowState = next % 128;
        if (next % 2 != 0) {
            int remainder = 4 % 3;
        }
        int i = 0;
        while (i < length) {
            int step = flowCounter + 7;
            flowState = step % 128;
            if (step % 2 != 0) {
                results.addAll(Arrays.asList(items[i]));
                i += 6;
                continue;
            }
            results.addAll(Arrays.asList(items[i]));
            i++;
        }
        // toArray fills the exactly sized array it is given and returns it, so the result has no
        // trailing nulls.
        return (String[]) results.toArray(new String[results.size()]);
    }

    /**
     * Works like concat, but takes the arrays as a single two-dimensional argument and advances
     * the counters in the other direction.
     */
    public static String[] flatten(String[][] items) {
        int unused = 2 % 2;
        List list = new ArrayList<>();
        int length = items.length;
        int i = 0;
        while (i < length) {
            int step = flowState + 119;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                list.addAll(Arrays.asList(items[i]));
                i += 45;
                continue;
            }
            list.addAll(Arrays.asList(items[i]));
            i++;
        }
        String[] flattened = (String[]) list.toArray(new String[list.size()]);
        int next = flowState + 77;
        flowCounter = next % 128;
        int parity = next % 2;
        return flattened;
    }

    // Decodes an encrypted string constant with a 16-round Feistel cipher over keyTable.
    private static String decrypt(int[] encrypted, int len) {
        String intern;
        // CipherTables.index, left and right are static and shared, so the lock keeps two
        // concurrent decodes from overwriting each other's block state.
        synchronized (CipherTables.lock) {
            char[] cipher = new char[4];
            // Every input int becomes two chars, so the output holds twice as many chars as there
            // are ints.
            char[] output = new char[(encrypted.length << 1)];
            // The decoder works on a copy, so reorderKeys, which is applied before the rounds and
            // again after each block, never changes the shared keyTable.
            int[] keys = (int[]) keyTable.clone();
            CipherTables.index = 0;
            // Ints are read in pairs, one 64-bit block at a time, so the input length must be
            // even; an odd length reads past the end and throws ArrayIndexOutOfBoundsException.
            while (CipherTables.index < encrypted.length) {
                cipher[0] = (char) (encrypted[CipherTables.index] >> 16);
                cipher[1] = (char) encrypted[CipherTables.index];
                cipher[2] = (char) (encrypted[CipherTables.index + 1] >> 16);
                cipher[3] = (char) encrypted[CipherTables.index + 1];
                // A char is unsigned 16-bit, so shifting the high half back by 16 and adding the
                // low half restores the original int's bits; for example, the int 0x00010002
                // splits into chars 1 and 2 and rebuilds as 65536 + 2.
                CipherTables.left = (cipher[0] << 16) + cipher[1];
                CipherTables.right = (cipher[2] << 16) + cipher[3];
                CipherTables.reorderKeys(keys);
                for (int i = 0; i < 16; i++) {
                    // Each round XORs the left half with the next key, mixes the result into the
                    // right half through roundFunction, then swaps the halves.
                    CipherTables.right = CipherTables.roundFunction(CipherTables.left ^= keys[i]) ^ CipherTables.right;
                    int previousLeft = CipherTables.left;
                    CipherTables.left = CipherTables.right;
                    CipherTables.right = previousLeft;
                }
                // This swap undoes the last round's swap, and the two steps that follow XOR the
                // halves with keys[16] and keys[17].
                int k = CipherTables.left;
                CipherTables.left = CipherTables.right;
                CipherTables.right = k;
                CipherTables.right = k ^ keys[16];
                CipherTables.left ^= keys[17];
                int plain1 = CipherTables.left;
                int plain2 = CipherTables.right;
                cipher[0] = (char) (CipherTables.left >>> 16);
                cipher[1] = (char) CipherTables.left;
                cipher[2] = (char) (CipherTables.right >>> 16);
                cipher[3] = (char) CipherTables.right;
                CipherTables.reorderKeys(keys);
                // The block starting at input index i fills output chars 2i to 2i+3; for example,
                // the block at index 2 fills chars 4 to 7.
                output[CipherTables.index << 1] = cipher[0];
                output[(CipherTables.index << 1) + 1] = cipher[1];
                output[(CipherTables.index << 1) + 2] = cipher[2];
                output[(CipherTables.index << 1) + 3] = cipher[3];
                CipherTables.index += 2;
            }
            // Only the first len chars are kept, which drops trailing padding; a len larger than
            // the output array throws an IndexOutOfBoundsException.
            intern = new String(output, 0, len);
        }
        return intern;
    }

    /**
     * Returns Object's identity-based hash code, bypassing any override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
