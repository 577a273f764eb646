package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewConfiguration;

import javax.inject.Inject;

@Deprecated
public final class PreferenceStringWriter implements PreferenceWriter {

    private final SharedPreferencesFactoryImpl factory;

    private static char[] table = {};

    private static char radix = '\u0004';

    private static int stateB = 0;

    private static int stateA = 1;

    @Inject
    public PreferenceStringWriter(
            SharedPreferencesFactoryImpl factory) {
        this.factory = factory;
    }

    @Override
    public void write(String version, Context context) {
        int i = stateB + 59;
        stateA = i % 128;
        int i2 = i % 2;
        SharedPreferences version1 = factory.getPreferences(context,
                decode(23 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                (byte) (58 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                "").intern());
        version1.edit().putString(decode(16 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                (byte) ((android.os.Process.myTid() >> 22) + 47),
                "").intern(), version).apply();
        int i3 = stateB + 97;
        stateA = i3 % 128;
        int i4 = i3 % 2;
    }

    // Decodes an obfuscated string literal with a bigram substitution table.
    private static String decode(int cyclesCount, byte delta, String ssa) {
        char[] chars
                = ssa != null ? ssa.toCharArray() : null;

        synchronized (BigramDecoderState.lock) {
            char[] keysTable = table;
            char radix = PreferenceStringWriter.radix;
            char[] bigramCharArray = new char[cyclesCount];
            int pairLength;
            if (cyclesCount % 2 != 0) {
                pairLength = cyclesCount - 1;
                bigramCharArray[pairLength] = (char) (chars[pairLength] - delta);
            } else {
                pairLength = cyclesCount;
            }

            if (pairLength > 1) {
                BigramDecoderState.index = 0;

                while (BigramDecoderState.index < pairLength) {
                    BigramDecoderState.first = chars[BigramDecoderState.index];
                    BigramDecoderState.second = chars[BigramDecoderState.index + 1];
                    if (BigramDecoderState.first == BigramDecoderState.second) {
                        bigramCharArray[BigramDecoderState.index] = (char) (BigramDecoderState.first - delta);
                        bigramCharArray[BigramDecoderState.index + 1] = (char) (BigramDecoderState.second - delta);
                    } else {
                        BigramDecoderState.row1 = BigramDecoderState.first / radix;
                        BigramDecoderState.col1 = BigramDecoderState.first % radix;
                        BigramDecoderState.row2 = BigramDecoderState.second / radix;
                        BigramDecoderState.col2 = BigramDecoderState.second % radix;
                        if (BigramDecoderState.col1 == BigramDecoderState.col2) {
                            BigramDecoderState.row1 = (BigramDecoderState.row1 + radix - 1) % radix;
                            BigramDecoderState.row2 = (BigramDecoderState.row2 + radix - 1) % radix;
                            int i3 = BigramDecoderState.row1 * radix + BigramDecoderState.col1;
                            int i2 = BigramDecoderState.row2
                                    * radix + BigramDecoderState.col2;
                            bigramCharArray[BigramDecoderState.index] = keysTable[i3];
                            bigramCharArray[BigramDecoderState.index + 1] = keysTable[i2];
                        } else if (BigramDecoderState.row1 == BigramDecoderState.row2) {
                            BigramDecoderState.col1 = (BigramDecoderState.col1 + radix - 1) % radix;
                            BigramDecoderState.col2 = (BigramDecoderState.col2 + radix - 1) % radix;
                            int i5 = BigramDecoderState.row1 * radix + BigramDecoderState.col1;
                            int i4 = BigramDecoderState.row2 * radix + BigramDecoderState.col2;
                            bigramCharArray[BigramDecoderState.index] = keysTable[i5];
                            bigramCharArray[BigramDecoderState.index + 1] = keysTable[i4];
                        } else {
                            int i5 = BigramDecoderState.row1 * radix + BigramDecoderState.col2;
                            int i4 = BigramDecoderState.row2 * radix + BigramDecoderState.col1;
                            bigramCharArray[BigramDecoderState.index] = keysTable[i5];
                            bigramCharArray[BigramDecoderState.index + 1] = keysTable[i4];
                        }
                    }
                    BigramDecoderState.index += 2;
                }
            }
            for (int i = 0; i < cyclesCount; i++) {
                bigramCharArray[i] ^= 0x359a;
            }
            return new String(bigramCharArray);
        }
    }
}
