/*
 * Builds a fixed array of seven strings once, when the class is first initialized, using a
 * table-driven character decoder. The static block loads the table fields and decodes one shared
 * string. It then decodes seven per-entry strings and combines each with the shared one through
 * OnFailureListener.getVersion before publishing the array. The decoder reads the byte table when
 * it is set and the short table otherwise. It keeps its working values in CharHolder fields
 * guarded by CharHolder.lock.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.common.contracts.ActivityHistoryContract;

public final class ObfuscatedStrings extends ActivityHistoryContract {

    /**
     * Filled once in the static block, with entries 0 to 6.
     */
    public static final String[] strings;

    /**
     * Must run before any decode call, because decode reads bytes, offset, bias and salt; the
     * static block calls it first.
     */
    static void initTables() {
        bias = -81689441;
        bytes = new byte[]{-8, -35, -45, 43, -43, 45, -55, -6, -1, -24, 40, 12, -11, 6, -32, 13, 7, -48, 43, -15, -30, 30, -46, -2, 14, -50, -22, 19, -32, 6, -21, -31, 54, -55, 20, -18, 52, -4, 82, 80, -126, 124, -94, -84, 84, -86, 82, -74, -123, -2, 4, 11, -22, 6, 9, -1, 3, 18, -25, 5, 22, -22, 38, 3, -67, 72, 66, -107, 106, -75, -70, 91, -73, -72, 78, -78, -93, 86, -76, -89, 91, -105, -3, 62, 49, -48, 60, 51, -59, 57, 40, -39, 60, -58, 28, 2, 39, -46, -40, 15, -16, 47, 32, -63, 45, 34, -44, 40, 57, -56, 45, -41, 13};
        offset = 1095465476;
        salt = 16;
    }

    private static byte[] bytes;
    private static short[] shorts;
    private static int offset;
    private static int bias;
    private static int salt;

    private static int seed = 1;
    private static int slot;

    private ObfuscatedStrings() {

    }

    // Decodes a string from the table; each character is derived from the previous one.
    private static String decode(int baseWeight, int index, int salt2, short mod, byte secret) {
        String earlyReturn;
        // The lock serializes callers, because the running index, key, characters and counter live
        // in shared CharHolder fields rather than in locals.
        synchronized (CharHolder.lock) {
            StringBuilder sb = new StringBuilder();
            int saltValue = ObfuscatedStrings.salt;
            // The wanted length is salt2 plus the class salt. A sum of exactly -1 means the length
            // is stored in the table instead.
            int len = salt2 + saltValue;
            int fromTable = 0;
            if (len == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                if (ObfuscatedStrings.bytes != null) {
                    // The length entry is read at offset plus index and then salted. The cast
                    // wraps the sum: for example, an entry of 120 plus salt 16 gives 136, which
                    // becomes -120 and yields an empty string.
                    len = (byte) (ObfuscatedStrings.bytes[ObfuscatedStrings.offset + index] + saltValue);
                } else {
                    len = (short) (ObfuscatedStrings.shorts[ObfuscatedStrings.offset + index] + saltValue);
                }
            }
            // A length of zero or less returns an empty string without reading the tables.
            if (len > 0) {
                // Reading starts at the last character's entry and walks backward, and fromTable
                // shifts the start by one. For example, with a stored length of 4 at position p,
                // the three later characters come from p+3, p+2 and p+1, so the length entry is
                // never read as data.
                CharHolder.index = index + len - 2 + ObfuscatedStrings.offset + fromTable;
                CharHolder.key = secret;
                // The first character comes from baseWeight plus bias alone, not from the table.
                CharHolder.previous = (char) (baseWeight + ObfuscatedStrings.bias);
                sb.append(CharHolder.previous);
                CharHolder.current = CharHolder.previous;
                CharHolder.counter = 1;
                while (CharHolder.counter < len) {
                    if (bytes != null) {
                        byte value = bytes[CharHolder.index--];
                        // Each next character takes the table value plus mod, narrowed to a byte
                        // and XORed with key, and adds it to the previous character; the char cast
                        // keeps the result within 0 to 65535.
                        CharHolder.previous = (char) (CharHolder.current + ((byte) (value + mod) ^ CharHolder.key));
                    } else {
                        short value = shorts[CharHolder.index--];
                        CharHolder.previous = (char) (CharHolder.current + ((short) (value + mod) ^ CharHolder.key));
                    }
                    sb.append(CharHolder.previous);
                    CharHolder.current = CharHolder.previous;
                    CharHolder.counter++;
                }
            }
            earlyReturn = sb.toString();
        }
        return earlyReturn;
    }

    static {
        initTables();
        String[] values = new String[7];
        // The shared string is decoded once, interned, and passed as the first argument to every
        // getVersion call.
        String shared = decode(81689506 - Color.argb(0, 0, 0, 0), Color.red(0) - 1095465476,
                (android.os.Process.myPid() >> 22) - 17, (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                (byte) (KeyEvent.getDeadChar(0, 0) - 40)).intern();
        new ObfuscatedStrings();
        values[0] = OnFailureListener.getVersion(shared,
                decode((byte) KeyEvent.getModifierMetaStateMask() + 81689525,
                TextUtils.getTrimmedLength("") - 1095465468, -17 - View.combineMeasuredStates(0, 0),
                (short) (-1 - TextUtils.lastIndexOf("", '0')),
                (byte) (-13 - (ViewConfiguration.getPressedStateDuration() >> 16))).intern());
        values[1] = OnFailureListener.getVersion(shared,
                decode(81689524 - TextUtils.getOffsetBefore("", 0), android.os.Process.getGidForName("") - 1095465452,
                -17 - KeyEvent.normalizeMetaState(0), (short) (MotionEvent.axisFromString("") + 1),
                (byte) (ExpandableListView.getPackedPositionGroup(0L) + 21)).intern());
        values[2] = OnFailureListener.getVersion(shared,
                decode((android.os.Process.myPid() >> 22) + 81689506, -1095465439 - View.MeasureSpec.getMode(0),
                View.MeasureSpec.getSize(0) - 17, (short) Color.green(0),
                (byte) (-90 - TextUtils.lastIndexOf("", '0', 0, 0))).intern());
        String fourth = OnFailureListener.getVersion(shared,
                decode(81689524 - (ViewConfiguration.getWindowTouchSlop() >> 8), Color.green(0) - 1095465427,
                -17 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                (short) (ViewConfiguration.getScrollBarSize() >> 8), (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 8))
                .intern());
        int fifthBase = 81689524 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The three-way test maps the friction to 1, 0 or -1 before that value shifts the index.
        int fifthIndex = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1095465414;
        int fifthSalt = -17 - (android.os.Process.myPid() >> 22);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        String fifth = OnFailureListener.getVersion(shared,
                decode(fifthBase, fifthIndex, fifthSalt,
                (short) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                (byte) (-75 - TextUtils.indexOf("", '0'))).intern());
        int sixthBase = 81689523 - TextUtils.lastIndexOf("", '0');
        float firstLength = PointF.length(0.0F, 0.0F);
        float secondLength = PointF.length(0.0F, 0.0F);
        String sixth = OnFailureListener.getVersion(shared,
                decode(sixthBase, -1095465394 - (firstLength > 0.0F ? 1 : firstLength == 0.0F ? 0 : -1),
                (secondLength > 0.0F ? 1 : secondLength == 0.0F ? 0 : -1) - 17, (short) TextUtils.indexOf("", "", 0),
                (byte) (View.MeasureSpec.getMode(0) + 61)).intern());
        String seventh = OnFailureListener.getVersion(shared,
                decode(81689523 - TextUtils.indexOf("", '0', 0), -1095465381 - TextUtils.indexOf("", ""),
                (ViewConfiguration.getWindowTouchSlop() >> 8) - 17, (short) KeyEvent.getDeadChar(0, 0),
                (byte) (43 - TextUtils.lastIndexOf("", '0', 0, 0))).intern());
        values[3] = fourth;
        values[4] = fifth;
        values[5] = sixth;
        values[6] = seventh;
        strings = values;
        // With seed at its initial value of 1, next is 76, so slot becomes 76 and the odd branch
        // below is not taken.
        int next = seed + 75;
        slot = next % 128;

        if (next % 2 != 0) {
            throw null;
        }
    }

}
