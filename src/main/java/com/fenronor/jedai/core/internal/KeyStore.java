package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.AndroidCharacter;
import android.util.TypedValue;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class KeyStore {

    private static int branchCounter;
    private static char[] decodeTable;
    private static char decodeDivisor;
    private static final Boolean bool;
    private static int branchState;

    private SharedPreferences preferences;

    static {
        branchState = 1;
        initDecoder();
        bool = Boolean.TRUE;
        int step = branchCounter + 97;
        branchState = step % 128;
        int parity = step % 2;
    }

    @Inject
    public KeyStore(final Context context, final SharedPreferencesFactoryImpl factory) {
        float complexToFloat = TypedValue.complexToFloat(0);
        this.preferences = factory.getPreferences(context,
                decode((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 32,
                        (byte) (AndroidCharacter.getMirror('0') + 45),
                        "")
                        .intern());
    }

    public final boolean contains(final String key) {
        int i = 2 % 2;
        int step = branchState + 73;
        branchCounter = step % 128;
        int parity = step % 2;
        boolean contains = this.preferences.contains(key);
        int nextStep = branchCounter + 77;
        branchState = nextStep % 128;
        if (nextStep % 2 == 0) {
            int invalid = 12 / 0;
        }
        return contains;
    }

    public final void add(final String key) {
        int i = 2 % 2;
        int step = branchCounter + 83;
        branchState = step % 128;
        if (step % 2 == 0) {
            contains(key);
            ((KeyStore) null).baseHashCode();
            throw null;
        }
        if (!contains(key)) {
            this.preferences.edit().putBoolean(key, bool).apply();
            int nextStep = branchCounter + 51;
            branchState = nextStep % 128;
            int parity = nextStep % 2;
        }
    }

    public final boolean remove(final String key) {
        int i = 2 % 2;
        int step = branchCounter + 93;
        branchState = step % 128;
        if (step % 2 == 0) {
            contains(key);
            throw null;
        }
        if (contains(key)) {
            int nextStep = branchState + 47;
            branchCounter = nextStep % 128;
            int parity = nextStep % 2;
            this.preferences.edit().remove(key).apply();
            int lastStep = branchState + 7;
            branchCounter = lastStep % 128;
            int lastParity = lastStep % 2;
            return true;
        }
        return false;
    }

    public final Set<String> getKeys() {
        int i = 2 % 2;
        int step = branchCounter + 111;
        branchState = step % 128;
        int parity = step % 2;
        Set<String> keys = this.preferences.getAll().keySet();
        int nextStep = branchState + 55;
        branchCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return keys;
    }

    // Decodes an obfuscated string by substituting character pairs through the decode table.
    private static String decode(int length, byte offset, String key) {
        char[] chars;
        if (key != null) {
            chars = key.toCharArray();
        } else {
            chars = null;
        }
        String result;
        synchronized (FlagHolderH.lock) {
            char[] table = decodeTable;
            char divisor = decodeDivisor;
            char[] output = new char[length];
            int pairEnd;
            if (length % 2 != 0) {
                pairEnd = length - 1;
                output[pairEnd] = (char) (chars[pairEnd] - offset);
            } else {
                pairEnd = length;
            }
            int position = 0;
            if (pairEnd > 1) {
                FlagHolderH.index = 0;
                while (FlagHolderH.index < pairEnd) {
                    FlagHolderH.firstChar = chars[FlagHolderH.index];
                    FlagHolderH.secondChar = chars[FlagHolderH.index + 1];
                    if (FlagHolderH.firstChar == FlagHolderH.secondChar) {
                        output[FlagHolderH.index] = (char) (FlagHolderH.firstChar - offset);
                        output[FlagHolderH.index + 1] = (char) (FlagHolderH.secondChar - offset);
                    } else {
                        FlagHolderH.firstRow = FlagHolderH.firstChar / divisor;
                        FlagHolderH.firstColumn = FlagHolderH.firstChar % divisor;
                        FlagHolderH.secondRow = FlagHolderH.secondChar / divisor;
                        FlagHolderH.secondColumn = FlagHolderH.secondChar % divisor;
                        if (FlagHolderH.firstColumn == FlagHolderH.secondColumn) {
                            FlagHolderH.firstRow = (FlagHolderH.firstRow + divisor - 1) % divisor;
                            FlagHolderH.secondRow = (FlagHolderH.secondRow + divisor - 1) % divisor;
                            int first = FlagHolderH.firstRow * divisor + FlagHolderH.firstColumn;
                            int second = FlagHolderH.secondRow * divisor + FlagHolderH.secondColumn;
                            output[FlagHolderH.index] = table[first];
                            output[FlagHolderH.index + 1] = table[second];
                        } else if (FlagHolderH.firstRow == FlagHolderH.secondRow) {
                            FlagHolderH.firstColumn = (FlagHolderH.firstColumn + divisor - 1) % divisor;
                            FlagHolderH.secondColumn = (FlagHolderH.secondColumn + divisor - 1) % divisor;
                            int first = FlagHolderH.firstRow * divisor + FlagHolderH.firstColumn;
                            int second = FlagHolderH.secondRow * divisor + FlagHolderH.secondColumn;
                            output[FlagHolderH.index] = table[first];
                            output[FlagHolderH.index + 1] = table[second];
                        } else {
                            int first = FlagHolderH.firstRow * divisor + FlagHolderH.secondColumn;
                            int second = FlagHolderH.secondRow * divisor + FlagHolderH.firstColumn;
                            output[FlagHolderH.index] = table[first];
                            output[FlagHolderH.index + 1] = table[second];
                        }
                    }
                    FlagHolderH.index += 2;
                }
            }
            for (; position < length; position++) {
                output[position] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }

    static void initDecoder() {
        decodeTable = new char[]{};
        decodeDivisor = '\u0004';
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
