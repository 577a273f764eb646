/*
 * Runs four SQL statements against a given SQLiteDatabase. Each statement's text is built at call
 * time by decodeString from character seeds, an int offset and a char computed from Android
 * runtime values. decodeString's character generator keeps its state under FlagHolderF's shared
 * lock. A failure stops the sequence and is logged.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.logger.JedAILogger;

public class SqlScriptRunner {
    private static final JedAILogger logger;
    private static char keyChar;
    private static long keyLong;
    private static int keyInt;
    private static int lastStep;
    private static int stepCount;

    static {
        initConstants();
        logger = JedAILogger.getLogger(SqlScriptRunner.class);
        stepCount = 1;
        lastStep = ((stepCount + 83) % 128);
        if (((stepCount + 83) % 2) != 0) {
            ((SqlScriptRunner) null).hashCode();
            throw null;
        }

    }

    /**
     * Statements run in order with no transaction opened here, so statements executed before a
     * failing one stay applied.
     */
    public static void runSetupStatements(SQLiteDatabase db) {
        int i = 2 % 2;
        lastStep = ((stepCount + 109) % 128);
        int i2 = ((stepCount + 109) % 2);
        try {
            db.execSQL(decodeString("", "", ViewConfiguration.getTouchSlop() >> 8, "", (char) (8745 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern());
            int gidOffset = 1177790350 - Process.getGidForName("");
            long threadTime = SystemClock.currentThreadTimeMillis();
            db.execSQL(decodeString("", "", gidOffset, "", (char) (64327 + (threadTime < -1 ? -1 : threadTime == -1 ? 0 : 1))).intern());
            db.execSQL(decodeString("", "", -1527113206 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "", (char) (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
            db.execSQL(decodeString("", "", TextUtils.getOffsetAfter("", 0), "", (char) (31230 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern());
        } catch (Exception e) {
            // Any exception, from a statement or from decoding, is logged with a decoded message
            // and swallowed, so callers see no failure.
            JedAILogger jedAILogger = logger;
            String intern = decodeString("", "", -1625106897 - View.MeasureSpec.makeMeasureSpec(0, 0), "", (char) (20876 - MotionEvent.axisFromString(""))).intern();
            jedAILogger.error(e, intern);
            return;
        }
        int i32 = lastStep + 69;
        stepCount = (i32 % 128);
        if (i32 % 2 == 0) {
            int i4 = 8 / 0;
        }
    }

    // Decodes an encrypted string literal.
    private static String decodeString(String str, String str2, int i, String str3, char c) {
        String str4 = str;
        // A null argument leaves a null array that fails at the clone or length below; both seed
        // arrays need at least four characters.
        char[] cArr2 = str3 != null ? str3.toCharArray() : null;
        char[] cArr3 = str2 != null ? str2.toCharArray() : null;
        char[] cArr4 = str4 != null ? str4.toCharArray() : null;
        String result;
        // The loop keeps its counter and running value in static fields of FlagHolderF, so the
        // lock stops concurrent decodes from overwriting them.
        synchronized (FlagHolderF.lock) {
            char[] cArr5 = cArr3.clone();
            char[] cArr7 = cArr2.clone();
            // The char argument is XORed into the first seed slot and the int argument added to
            // the third, so the same seeds give different output.
            cArr5[0] = (char) (c ^ cArr5[0]);
            cArr7[2] = (char) (cArr7[2] + i);
            int length = cArr4.length;
            char[] cArr9 = new char[length];
            FlagHolderF.index = 0;
            while (FlagHolderF.index < length) {
                int index = (FlagHolderF.index + 2) % 4;
                int index2 = (FlagHolderF.index + 3) % 4;
                // Each step multiplies a seed slot by 32718 and adds a slot from the second array;
                // the remainder modulo 65535 replaces a slot, and the quotient is carried into the
                // second array.
                FlagHolderF.lastValue = (char) ((cArr5[FlagHolderF.index % 4] * 32718 + cArr7[index]) % 65535);
                cArr7[index2] = (char) ((cArr5[index2] * 32718 + cArr7[index]) / 65535);
                cArr5[index2] = FlagHolderF.lastValue;
                int index4 = FlagHolderF.index;
                char c2 = cArr4[FlagHolderF.index];
                // The output is the new slot value XOR the input char XOR the key fields, cut to
                // 16 bits; an empty input yields an empty string.
                cArr9[index4] = (char) (cArr5[index2] ^ c2 ^ keyLong ^ keyInt ^ keyChar);
                FlagHolderF.index++;
            }
            result = new String(cArr9);
        }
        return result;
    }

    static void initConstants() {
        keyInt = 0;
        keyChar = 0;
        keyLong = -5983761777813421509L;
    }
}
