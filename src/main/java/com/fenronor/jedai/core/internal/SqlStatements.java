/*
 * Creates the library's database tables by running seven SQL statements whose text is rebuilt at
 * run time from a packed character table that the static initializer fills through initChars.
 * createTables runs them in a fixed order on the caller's database; the first exception stops the
 * rest and is logged, not propagated. Two static counters stepped along the way never feed into
 * the SQL.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;

public class SqlStatements {
    /**
     * Packed source table; every decoded string is a slice of it, so each call's offset plus
     * length must not pass its 803 entries.
     */
    private static char[] chars;
    private static long key;
    /**
     * Each step adds a constant to one of these two counters and stores the sum modulo 128 in the
     * other.
     */
    private static int branchSeed = 1;
    private static final JedAILogger logger;
    private static int branchState;

    static {
        initChars();
        logger = JedAILogger.getLogger(SqlStatements.class);
        int next = branchSeed + 121;
        branchState = next % 128;
        if (next % 2 != 0) {
            int unused = 75 / 0;
        }
    }

    public static void createTables(SQLiteDatabase db) {
        int zero = 2 % 2;
        int next = branchState + 109;
        branchSeed = next % 128;
        int parity = next % 2;
        try {
            // Each statement is decoded from the obfuscated character table before execution.
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // Each decode call takes a char key, a length and a table offset, each built from a
            // base number shifted by a platform call's result; the sign expressions yield -1, 0 or
            // 1.
            db.execSQL(decode((char) (51495
                    - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
                    44 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), ImageFormat.getBitsPerPixel(0) + 1)
                    .intern());
            db.execSQL(decode((char) (20062 - ExpandableListView.getPackedPositionType(0L)),
                    TextUtils.getCapsMode("", 0, 0) + 45, (android.os.Process.myPid() >> 22) + 44).intern());
            db.execSQL(decode((char) (43020 - View.combineMeasuredStates(0, 0)),
                    (ViewConfiguration.getTapTimeout() >> 16) + 46,
                    89 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
            char fourthKey = (char) (22858 - ExpandableListView.getPackedPositionType(0L));
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            db.execSQL(decode(fourthKey, 52 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                    135 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            db.execSQL(decode((char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                    55 - View.combineMeasuredStates(0, 0), (byte) KeyEvent.getModifierMetaStateMask() + 187).intern());
            char sixthKey = (char) (26865 - TextUtils.indexOf("", '0', 0));
            int sixthLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 30;
            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            db.execSQL(decode(sixthKey, sixthLength,
                    (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 241)
                    .intern());
            char seventhKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 44003);
            int seventhLength = (android.os.Process.myPid() >> 22) + 503;
            long zoomControlsTimeoutAgain = ViewConfiguration.getZoomControlsTimeout();
            db.execSQL(decode(seventhKey, seventhLength,
                    272 - (zoomControlsTimeoutAgain < 0L ? -1 : zoomControlsTimeoutAgain == 0L ? 0 : 1)).intern());
        } catch (Exception e) {
            // Any exception from decoding or execSQL lands here, so later statements are skipped
            // and the method returns without rethrowing.
            logger.error(e,
                    decode((char) KeyEvent.getDeadChar(0, 0), (ViewConfiguration.getFadingEdgeLength() >> 16) + 29,
                    (KeyEvent.getMaxKeyCode() >> 16) + 774).intern());
            return;
        }
        int after = branchSeed + 115;
        branchState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    /**
     * Builds a string of i chars from table entries i2 through i2 + i - 1: for example i = 44 and
     * i2 = 1 reads entries 1 to 44, XORing each with its position times key and with c, keeping
     * the low 16 bits.
     */
    private static String decode(char c, int i, int i2) {
        String str;
        // The position counter lives in a shared static field, so the lock keeps concurrent calls
        // from advancing each other's index.
        synchronized (FlagHolderD.lock) {
            char[] cArr = new char[i];
            FlagHolderD.index = 0;
            while (FlagHolderD.index < i) {
                cArr[FlagHolderD.index] = (char) (int) (chars[FlagHolderD.index + i2] ^ FlagHolderD.index * key ^ c);
                FlagHolderD.index++;
            }
            str = new String(cArr);
        }
        return str;
    }

    static void initChars() {
        try {
            key = -5299097429435365955L;
            // ByteBuffer reads the ISO-8859-1 bytes as big-endian chars, two bytes each, so
            // filling 803 entries takes 1606 bytes.
            char[] table = new char[803];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 803);
            chars = table;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
