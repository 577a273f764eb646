/*
 * A BaseRequest record that carries one extra string column: readFromCursor fills it from a
 * database row, and toContentValues writes it back beside the fields the base class puts in. The
 * column key and the table name are built at run time by the private decode routine instead of
 * being held as literals. Every method also steps the static counters shared by all instances, and
 * that arithmetic never changes the data a method returns.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.network.BaseRequest;

import org.json.JSONException;

public final class DeviceIdChangeListener extends BaseRequest {
    // Opaque-predicate counters: oddCounter always holds an odd value, evenCounter an even one
    private static int oddCounter = 1;
    /**
     * charKey, longKey and intKey are XORed into every char that decode produces.
     */
    private static char charKey = '\u6cc9';
    private static long longKey;
    private static int evenCounter;
    private static int intKey;
    /**
     * Holds the extra column's value; it stays null until it is set or read from a cursor.
     */
    private String columnValue;

    public DeviceIdChangeListener() {
    }

    public DeviceIdChangeListener(String str) {
        super(str);
    }

    public final String getColumnValue() {
        // oddCounter is odd, so counter + 27 is even and the stored value is returned.
        int counter = oddCounter;
        evenCounter = (counter + 87) % 128;
        String value = columnValue;
        int next = counter + 27;
        evenCounter = next % 128;
        if (next % 2 != 0) {
            ((DeviceIdChangeListener) null).superHashCode();
            throw null;
        }
        return value;
    }

    public final void setColumnValue(String str) {
        int counter = oddCounter;
        evenCounter = (counter + 11) % 128;
        columnValue = str;
        // counter + 95 is even for an odd counter, so the value is stored and the method returns
        // normally.
        int next = counter + 95;
        evenCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final boolean readFromCursor(Cursor cursor) {
        oddCounter = (evenCounter + 57) % 128;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // getColumnIndexOrThrow throws IllegalArgumentException if the row has no column by the
        // decoded name; the third decode argument is the sign of the computed fraction, as 1, 0 or
        // -1.
        columnValue = cursor.getString(cursor.getColumnIndexOrThrow(decode("", "",
                complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1,
                "", (char) (TextUtils.indexOf("", '0') + 493)).intern()));
        // The extra column is read first and the base class then reads its own columns; its result
        // is the one returned.
        boolean result = super.readFromCursor(cursor);
        int next = evenCounter + 105;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int unreachable = 0 / 0;
        }
        return result;
    }

    @Override
    public final void clear() {
        // Only the shared counter moves here; columnValue is left as it was.
        int next = evenCounter + 107;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int unreachable = 32 / 0;
        }
    }

    @Override
    public final String getTableName() {
        int next = evenCounter + 59;
        oddCounter = next % 128;
        int size;
        char mask;
        // Both branches use the same size argument and differ only in how the mask char is
        // computed.
        if (next % 2 == 0) {
            size = View.MeasureSpec.getSize(0);
            mask = (char) (23474 % (ViewConfiguration.getMaximumDrawingCacheSize() / 94));
        } else {
            size = View.MeasureSpec.getSize(0);
            mask = (char) (27835 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        }
        return decode("", "", size, "", mask).intern();
    }

    @Override
    public final ContentValues toContentValues() throws JSONException {
        int next = oddCounter + 77;
        evenCounter = next % 128;
        ContentValues size1;
        int blue;
        char mask;
        if (next % 2 != 0) {
            // The base class's ContentValues is the starting point, and any JSONException it
            // throws reaches the caller.
            size1 = super.toContentValues();
            blue = Color.blue(0);
            mask = (char) (13233 % (ViewConfiguration.getWindowTouchSlop() + 14));
        } else {
            size1 = super.toContentValues();
            blue = Color.blue(0);
            mask = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 492);
        }
        // The value comes through getColumnValue, so it is stored under the decoded key even when
        // it is null.
        size1.put(decode("", "", blue, "", mask).intern(), getColumnValue());
        evenCounter = (oddCounter + 103) % 128;
        return size1;
    }

    /**
     * Produces one output char per char of key; assocStr seeds a four-slot state array and
     * carryStr a four-slot carry array, so both need at least four chars, and a null argument ends
     * in a NullPointerException at the clone or length step.
     */
    private static String decode(String key, String assocStr, int offset, String carryStr, char mask) {
        char[] carryChars = carryStr != null ? carryStr.toCharArray() : null;
        char[] stateChars = assocStr != null ? assocStr.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        String result;
        // The loop index and intermediate value live in static FlagHolderF fields, so the lock
        // stops concurrent calls from corrupting each other.
        synchronized (FlagHolderF.lock) {
            char[] state = stateChars.clone();
            char[] carry = carryChars.clone();
            // The inputs are cloned, so mixing the mask and offset into them leaves the caller's
            // strings untouched.
            state[0] = (char) (mask ^ state[0]);
            carry[2] += (char) offset;
            int length = keyChars.length;
            char[] unitaryArray = new char[length];
            FlagHolderF.index = 0;
            while (FlagHolderF.index < length) {
                // The slots rotate through 0 to 3; at index 5 the code reads state[1] and
                // carry[3], then writes carry[0] and state[0].
                int carryIndex = (FlagHolderF.index + 2) % 4;
                int stateIndex = (FlagHolderF.index + 3) % 4;
                // A multiply-with-carry step: the remainder modulo 65535 becomes the new state
                // value, and the quotient becomes the next carry.
                FlagHolderF.value = (char) ((state[FlagHolderF.index % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carry[carryIndex]) / 65535);
                state[stateIndex] = FlagHolderF.value;
                int position = FlagHolderF.index;
                char encoded = keyChars[FlagHolderF.index];
                unitaryArray[position] = (char) (int) (state[stateIndex] ^ encoded ^ longKey ^ intKey ^ charKey);
                FlagHolderF.index++;
            }
            result = new String(unitaryArray);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
