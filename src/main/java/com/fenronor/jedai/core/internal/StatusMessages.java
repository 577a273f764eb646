/*
 * Builds an English-locale status line from an HTTP status code and a reason. format picks a
 * summary string for 404, 409, 412 or 428, with a shared fallback for every other code, then fills
 * a pattern with the summary and the reason, in that order. Every string is recovered at run time
 * by decode from a literal and a per-case seed.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.net.HttpURLConnection;
import java.util.Locale;

public final class StatusMessages {
    private static int branchState;
    private static int branchSeed = 1;

    public static String format(int status, String reason) {
        int zero = 2 % 2;
        String summary;
        switch (status) {
            case HttpURLConnection.HTTP_CONFLICT: {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                summary = decode("",
                        4201 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern();
                break;
            }
            case HttpURLConnection.HTTP_PRECON_FAILED:
                summary = decode("",
                        8231 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
                break;
            // 428 has no HttpURLConnection constant, so it is matched by its number.
            case 428: {
                summary = decode("",
                        36767 - KeyEvent.keyCodeFromString("")).intern();
                int next = branchSeed + 97;
                branchState = next % 128;
                int parity = next % 2;
                break;
            }
            case HttpURLConnection.HTTP_NOT_FOUND: {
                summary = decode("",
                        Color.alpha(0) + 53609).intern();
                int next = branchSeed + 125;
                branchState = next % 128;
                int parity = next % 2;
                break;
            }
            default:
                summary = decode("",
                        Color.alpha(0) + 1087).intern();
                break;
        }
        return String.format(Locale.ENGLISH, decode("",
                21211 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), new Object[]{summary, reason});
    }

    /**
     * Each output char is the input char XOR its position times fieldOffset XOR secret, kept to 16
     * bits; for example position 2 with fieldOffset 8231 mixes in 16462 before secret.
     */
    private static String decode(String str, int fieldOffset) {
        char[] d_ = (char[]) (str != null ? str.toCharArray() : str);
        // The seed and index are shared static fields, so the lock stops concurrent calls from
        // mixing them.
        synchronized (FlagHolderA.lock) {
            FlagHolderA.seed = fieldOffset;
            char[] cArr = new char[d_.length];
            FlagHolderA.index = 0;
            while (FlagHolderA.index < d_.length) {
                cArr[FlagHolderA.index] = (char) (int) (d_[FlagHolderA.index] ^ FlagHolderA.index * FlagHolderA.seed ^ secret);
                FlagHolderA.index++;
            }
            str = new String(cArr);
        }
        return str;
    }

    private static long secret = -4423572701028814263L;
}
