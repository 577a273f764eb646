/*
 * Holds a JSON string and turns it into a JsonBodyRequest aimed at the URL kept by Report.
 * createRequest copies the headers stored in Report onto the request, adds one more header whose
 * name and value both come from decode, and sets the body to whatever setData last stored. decode
 * builds text by reading its input from the end and mapping each element through the shared static
 * table, minus mKey. It works under FlagHolderE.lock because its loop counter lives in
 * FlagHolderE's static fields.
 */
package com.fenronor.jedai.core.reporter;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.internal.FlagHolderE;
import com.fenronor.jedai.core.internal.JsonBodyRequest;
import com.fenronor.jedai.core.network.BaseRequest;

import java.util.Map;

public class JsonReport extends Report
{
    /**
     * JSON text used as the request body; null until setData is called.
     */
    private String mData;

    private static int mSlot;

    /**
     * Subtracted from each table entry that decode looks up, in all three branches.
     */
    private static int mKey = 76;

    private static int mState = 1;

    /**
     * Lookup table indexed by decode; static, so every instance shares it.
     */
    private static char[] mTable = {};

    /**
     * When true, decode reads its byte input; when false, mReverse selects the char input, and
     * with both false the int-array input is used.
     */
    private static boolean mForward = true;

    private static boolean mReverse = true;

    /**
     * Delegates to Report's one-argument constructor, which supplies an empty HashMap for the
     * headers.
     */
    public JsonReport(String url)
    {
        super(url);
    }

    /**
     * Report stores this map reference directly, so later changes the caller makes to it show up
     * in requests built afterwards.
     */
    public JsonReport(String url, Map<String, String> headers) {
        super(url, headers);
    }

    /**
     * createRequest reads mData when it is called, so a new value here only affects requests built
     * after this call.
     */
    public void setData(String data)
    {
        int i = 2 % 2;
        int size1 = mState + 43;
        mSlot = size1 % 128;
        int i1 = size1 % 2;
        this.mData = data;
        if (i1 != 0) {
            int i2 = 24 / i;
        }
    }

    public String getData()
    {
        int i = 2 % 2;
        int state = mState + 97;
        int slot = state % 128;
        mSlot = slot;
        int parity = state % 2;
        String str = this.mData;
        if (parity != 0) {
            int i2 = 16 / 0;
        }
        return str;
    }

    @Override
    public BaseRequest createRequest()
    {
        int i0 = 2 % 2;
        JsonBodyRequest request = new JsonBodyRequest(this.mUrl);
        // Copies the stored headers onto the request before the extra header below is added.
        updateHeaders(request);
        request.addHeader(decode(null, "", null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(),
                decode(null, "", null, Color.red(0) + 127).intern());
        // The body is whatever mData holds right now; if setData was never called, null is passed.
        request.setBody(this.mData);
        int i = mState + 91;
        mSlot = i % 128;
        if (i % 2 != 0)
        {
            int i2 = 18 / 0;
        }
        return request;
    }

    // Decodes an obfuscated string through the lookup table.
    private static String decode(int[] codes, String byteSource, String charSource, int offset)
    {
        String result = null;
        try {
            // Only the input that the selected branch reads is used, so the other two may be null.
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            // FlagHolderE.length and FlagHolderE.index are static and serve as the loop bounds in
            // every branch; holding the lock stops concurrent calls from overwriting each other's
            // counters.
            synchronized (FlagHolderE.lock) {
                char[] table = mTable;
                int key = mKey;
                if (mForward) {
                    char[] decoded = new char[FlagHolderE.length = bytes.length];
                    FlagHolderE.index = 0;
                    while (FlagHolderE.index < FlagHolderE.length) {
                        // Output is filled from the end of the input: with length 3, decoded[0]
                        // uses bytes[2] and decoded[2] uses bytes[0]. Each byte plus offset is
                        // used as the table index.
                        decoded[FlagHolderE.index] = (char) (table[bytes[(FlagHolderE.length - 1) - FlagHolderE.index] + offset] - key);
                        FlagHolderE.index++;
                    }
                    result = new String(decoded);
                } else if (mReverse) {
                    char[] decoded = new char[FlagHolderE.length = chars.length];
                    FlagHolderE.index = 0;
                    while (FlagHolderE.index < FlagHolderE.length) {
                        // Same reversed walk as the byte branch, except the char value minus
                        // offset is used as the table index.
                        decoded[FlagHolderE.index] = (char) (table[chars[(FlagHolderE.length - 1) - FlagHolderE.index] - offset] - key);
                        FlagHolderE.index++;
                    }
                    result = new String(decoded);
                } else {
                    char[] decoded = new char[FlagHolderE.length = codes.length];
                    FlagHolderE.index = 0;
                    while (FlagHolderE.index < FlagHolderE.length) {
                        decoded[FlagHolderE.index] = (char) (table[codes[(FlagHolderE.length - 1) - FlagHolderE.index] - offset] - key);
                        FlagHolderE.index++;
                    }
                    result = new String(decoded);
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including a checked exception from getBytes, leaves here unchanged and
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Casting to the caller-chosen type T lets checked exceptions pass through without being
     * declared. The RuntimeException return type lets callers write throw rethrow(x), so the
     * compiler sees the method end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
