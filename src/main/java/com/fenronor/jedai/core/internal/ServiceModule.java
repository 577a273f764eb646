package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class ServiceModule {

    @Provides
    @Singleton
    public ISharedPreferencesFactory createPreferencesFactory() {
        return new SharedPreferencesFactoryImpl();
    }

    @Provides
    @Singleton
    @Named("StepsHistory")
    public SharedPreferences provideStepsHistoryPreferences(Context context) {
        return context.getSharedPreferences(decode(11 - android.os.Process.getGidForName(""),
                (byte) (1 - (ViewConfiguration.getTouchSlop() >> 8)), "").intern(), Context.MODE_PRIVATE);
    }

    private static char[] ALPHABET = {};
    private static char MODULUS = '\u0004';

    // Decodes an obfuscated string: a digraph substitution over ALPHABET, then a fixed XOR mask.
    private static String decode(int len, byte key, String args) {
        char[] encrypted = (args != null) ? args.toCharArray() : null;
        synchronized (FlagHolderH.LOCK) {
            char decrypted[] = new char[len];
            int i;
            if ((len % 2) != 0) {
                i = len - 1;
                decrypted[i] = (char) (encrypted[i] - key);
            } else {
                i = len;
            }
            if (i > 1) {
                for (FlagHolderH.index = 0; FlagHolderH.index < i; FlagHolderH.index += 2) {
                    FlagHolderH.first = encrypted[FlagHolderH.index];
                    FlagHolderH.second = encrypted[FlagHolderH.index + 1];
                    if (FlagHolderH.first == FlagHolderH.second) {
                        decrypted[FlagHolderH.index] = (char) (FlagHolderH.first - key);
                        decrypted[FlagHolderH.index + 1] = (char) (FlagHolderH.second - key);
                    } else {
                        FlagHolderH.row1 = (FlagHolderH.first / MODULUS);
                        FlagHolderH.col1 = (FlagHolderH.first % MODULUS);
                        FlagHolderH.row2 = (FlagHolderH.second / MODULUS);
                        FlagHolderH.col2 = (FlagHolderH.second % MODULUS);
                        int precalc1, precalc2;
                        if (FlagHolderH.col1 == FlagHolderH.col2) {
                            FlagHolderH.row1 = (FlagHolderH.row1 + MODULUS - 1) % MODULUS;
                            FlagHolderH.row2 = (FlagHolderH.row2 + MODULUS - 1) % MODULUS;
                            precalc1 = (FlagHolderH.row1 * MODULUS + FlagHolderH.col1);
                            precalc2 = (FlagHolderH.row2 * MODULUS + FlagHolderH.col2);
                            decrypted[FlagHolderH.index] = ALPHABET[precalc1];
                            decrypted[FlagHolderH.index + 1] = ALPHABET[precalc2];
                        } else if (FlagHolderH.row1 == FlagHolderH.row2) {
                            FlagHolderH.col1 = (FlagHolderH.col1 + MODULUS - 1) % MODULUS;
                            FlagHolderH.col2 = (FlagHolderH.col2 + MODULUS - 1) % MODULUS;
                            precalc1 = (FlagHolderH.row1 * MODULUS + FlagHolderH.col1);
                            precalc2 = (FlagHolderH.row2 * MODULUS + FlagHolderH.col2);
                            decrypted[FlagHolderH.index] = ALPHABET[precalc1];
                            decrypted[FlagHolderH.index + 1] = ALPHABET[precalc2];
                        } else {
                            precalc1 = (FlagHolderH.row1 * MODULUS + FlagHolderH.col2);
                            precalc2 = (FlagHolderH.row2 * MODULUS + FlagHolderH.col1);
                            decrypted[FlagHolderH.index] = ALPHABET[precalc1];
                            decrypted[FlagHolderH.index + 1] = ALPHABET[precalc2];
                        }
                    }
                }
            }
            for (int j = 0; j < len; j++) decrypted[j] ^= 0x359a;
            return new String(decrypted);
        }
    }

}
