/*
 * Declares a start/stop lifecycle and an update callback that takes a number, a flag and a label.
 * The nested Decoder has a static helper that forwards to update with the flag forced to true. It
 * also has a private routine that builds strings from a shared character table. The helper throws
 * UnsupportedOperationException when a non-null marker is passed, and its message comes from that
 * routine. The routine holds CipherIndex.lock for its whole run because it uses the shared static
 * CipherIndex.index as its loop counter.
 */
package com.fenronor.jedai.core.common;

import com.fenronor.jedai.core.internal.CipherIndex;

public interface CpuStatsProvider {
    void start();

    void stop();

    void update(long value, boolean flag, String label);

    public static final class Decoder {
        private static int primaryCounter = 1;
        private static int secondaryCounter;
        private static char[] encodedChars = {};

        // Calls update() with the flag set; a non-null marker is rejected.
        public static void updateWithDefaults(CpuStatsProvider provider, long value, String label, Object marker) {
            int i = 2 % 2;
            int next = secondaryCounter + 75;
            primaryCounter = next % 128;
            if (next % 2 == 0) {
                ((Decoder) null).superHashCode();
                throw null;
            }
            if (marker != null) {
                throw new UnsupportedOperationException(decode("", true, new int[]{}).intern());
            }
            // Only the flag is fixed; value and label reach the provider exactly as the caller
            // passed them.
            provider.update(value, true, label);
            int after = primaryCounter + 15;
            secondaryCounter = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
        }

        // Rebuilds a string from the packed character table.
        private static String decode(String input, boolean reverse, int[] params) {
            try {
                // The input's ISO-8859-1 bytes act as a per-character mask and must be at least
                // length long; a null input skips the mask step entirely.
                byte[] bits = (byte[]) (input != null ? input.getBytes("ISO-8859-1") : input);
                String result;
                // CipherIndex.index is one static counter shared by every caller, so the lock must
                // cover every loop; two unsynchronized decodes would disturb each other's
                // position.
                synchronized (CipherIndex.lock) {
                    // params needs at least four entries: start offset in the table, output
                    // length, a value subtracted from every char, and a left-rotation count.
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] table = encodedChars;
                    char[] chars = new char[length];
                    // Taking offset plus length past the table end throws here, and the catch
                    // below passes that exception on.
                    System.arraycopy(table, offset, chars, 0, length);
                    if (bits != null) {
                        char[] decoded = new char[length];
                        CipherIndex.index = 0;
                        char previous = '\0';
                        // Each output char is twice the table char, plus one when the mask byte is
                        // 1, minus the previous output char; for example, table 40 with bit 1
                        // after previous 0 gives 81, then table 50 with bit 0 gives 100 - 81 = 19.
                        while (CipherIndex.index < length) {
                            if (bits[CipherIndex.index] == 1) {
                                decoded[CipherIndex.index] = (char) ((chars[CipherIndex.index] << 1) + 1 - previous);
                            } else {
                                decoded[CipherIndex.index] = (char) ((chars[CipherIndex.index] << 1) - previous);
                            }
                            previous = decoded[CipherIndex.index];
                            CipherIndex.index++;
                        }
                        chars = decoded;
                    }
                    // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes
                    // cdeab. A rotation larger than length makes rest negative and the copy
                    // throws.
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int rest = length - rotation;
                        System.arraycopy(copy, 0, chars, rest, rotation);
                        System.arraycopy(copy, rotation, chars, 0, rest);
                    }
                    // Reversal runs after rotation, so the order of these steps changes the
                    // result.
                    if (reverse) {
                        char[] reversed = new char[length];
                        CipherIndex.index = 0;
                        while (CipherIndex.index < length) {
                            reversed[CipherIndex.index] = chars[length - CipherIndex.index - 1];
                            CipherIndex.index++;
                        }
                        chars = reversed;
                    }
                    // Subtracts params[2] from every char, and only when it is positive; zero or a
                    // negative value leaves the chars unchanged.
                    if (shift > 0) {
                        CipherIndex.index = 0;
                        while (CipherIndex.index < length) {
                            chars[CipherIndex.index] = (char) (chars[CipherIndex.index] - params[2]);
                            CipherIndex.index++;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            } catch (Throwable thrown) {
                // Any failure leaves through rethrow without wrapping, including the checked
                // UnsupportedEncodingException that getBytes can throw.
                throw rethrow(thrown);
            }
        }

        /**
         * The cast to T is erased, so a checked throwable escapes without a throws clause. The
         * RuntimeException return type lets callers write throw rethrow(...) so the compiler
         * treats that path as ended.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
