/*
 * Holds the outcome of one HTTP exchange: the request id, the URL, the status code, two header
 * values, and the body as either text or bytes. A constructor reads everything from an
 * HttpURLConnection at once, taking the status, then the headers, then the full input stream. On
 * that path the fields are fixed after construction and the stream has been consumed and closed.
 * Header names and the text charset name come from decodeString, which depends on the static table
 * set up by initKeys. Getters return the stored fields while also stepping two shared static
 * counters.
 */
package com.fenronor.jedai.core.network;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class Response {
    /**
     * sequence and mark are counters that many methods step as (counter + constant) % 128, which
     * keeps each in 0..127. They are static, so all instances and threads share them.
     */
    private static int sequence = 0;
    public final String firstHeader;
    private final long requestId;
    private final int statusCode;
    private final String payload;
    private final byte[] binaryPayload;
    public final String url;
    private final String etag;
    /**
     * keyMultiplier and keyChars are filled by initKeys and read only by decodeString.
     */
    private static long keyMultiplier;
    private static char[] keyChars;
    private static int mark = 1;
    private static final byte[] buffer;

    static {
        // initKeys must run before any constructor, because both constructors call decodeString,
        // which reads keyChars and keyMultiplier.
        Response.initKeys();
        buffer = new byte[1024];
        int n = sequence + 17;
        mark = n % 128;
        int n2 = n % 2;
    }

    /**
     * Text-body constructor, so binaryPayload is always null here. A null connection gives
     * statusCode 0 with every other response field null, so isSuccessful then returns false.
     */
    public Response(long requestId, String urlString, HttpURLConnection httpUrlConnection) throws IOException {
        this.requestId = requestId;
        this.url = urlString;
        this.binaryPayload = null;
        if (httpUrlConnection != null) {
            // getResponseCode runs first and may throw IOException, which propagates out of the
            // constructor.
            this.statusCode = httpUrlConnection.getResponseCode();
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            // The header name is produced at run time by decodeString, with its length, key and
            // offset derived from ViewConfiguration and other platform calls. getHeaderField
            // returns null when that header is absent.
            this.firstHeader = httpUrlConnection.getHeaderField(decodeString(10 - (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)), (char)(ViewConfiguration.getJumpTapTimeout() >> 16), ViewConfiguration.getWindowTouchSlop() >> 8).intern());
            int length = TextUtils.lastIndexOf("", '0') + 5;
            char key = (char)((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 33288);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            this.etag = httpUrlConnection.getHeaderField(decodeString(length, key, 12 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1))).intern());
            // Reads the whole body as text. This consumes the connection's input stream, so no
            // other reader can use it afterwards.
            this.payload = Response.readString(httpUrlConnection);
            return;
        }
        this.statusCode = 0;
        this.firstHeader = null;
        this.etag = null;
        this.payload = null;
    }

    /**
     * The byte parameter is never read; it only selects this overload, which stores the body as
     * bytes and leaves payload null.
     */
    public Response(long requestId, String urlString, HttpURLConnection httpUrlConnection, byte n) throws IOException {
        this.requestId = requestId;
        this.url = urlString;
        if (httpUrlConnection != null) {
            this.statusCode = httpUrlConnection.getResponseCode();
            this.firstHeader = httpUrlConnection.getHeaderField(decodeString(TextUtils.indexOf("", "", 0, 0) + 11, (char)(ViewConfiguration.getScrollBarSize() >> 8), ViewConfiguration.getMaximumFlingVelocity() >> 16).intern());
            float scrollFriction = ViewConfiguration.getScrollFriction();
            this.etag = httpUrlConnection.getHeaderField(decodeString(5 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), (char)(33288 - TextUtils.indexOf("", "", 0)), ExpandableListView.getPackedPositionChild(0L) + 12).intern());
            this.payload = null;
            // readBytes returns the full body as one array; here it is reached only with a
            // non-null connection.
            this.binaryPayload = Response.readBytes(httpUrlConnection);
            return;
        }
        this.statusCode = 0;
        this.firstHeader = null;
        this.etag = null;
        this.payload = null;
        this.binaryPayload = null;
    }

    /**
     * Integer division maps 200..399 to 1. For example, 204/200 = 1 counts as success, while
     * 404/200 = 2 and 199/200 = 0 do not; the null-connection status of 0 is never a success.
     */
    public final boolean isSuccessful() {
        int sequence = Response.sequence;
        int n = sequence + 11;
        mark = n % 128;
        int n2 = n % 2;
        if ((this.statusCode / 200 == 1 ? 1 : 0) != 0) {
            sequence += 71;
            mark = sequence % 128;
            int n3 = sequence % 2;
            return true;
        }
        return false;
    }

    /**
     * Returns the stored requestId; the counter arithmetic around it does not change that field.
     */
    public final long getRequestId() {
        int mark = Response.mark;
        int n = mark + 77;
        sequence = n % 128;
        int n2 = n % 2;
        long l = this.requestId;
        int n3 = mark + 81;
        sequence = n3 % 128;
        if ((n3 % 2 != 0 ? 59 : 77) != 77) {
            try {
                int length = ((Object[]) null).length;
                return l;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return l;
    }

    public final String getUrl() {
        int n = mark + 37;
        sequence = n % 128;
        String string;
        if ((n % 2 != 0 ? 0 : 1) != 1) {
            string = this.url;
            try {
                ((Response) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        } else {
            string = this.url;
        }
        return string;
    }

    /**
     * statusCode is 0 when the response was built without a connection.
     */
    public int getResponseCode() {
        int n = mark + 97;
        sequence = n % 128;
        int code;
        if ((n % 2 != 0 ? 57 : 47) != 47) {
            code = this.statusCode;
            try {
                ((Response) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        } else {
            code = this.statusCode;
        }
        return code;
    }

    /**
     * Null for responses built by the byte-reading constructor or built without a connection.
     */
    public String getPayload() {
        int sequence = Response.sequence;
        int n = sequence + 89;
        mark = n % 128;
        int n2 = n % 2;
        String string = this.payload;
        int n3 = sequence + 33;
        mark = n3 % 128;
        int n4 = n3 % 2;
        return string;
    }

    /**
     * Null when the header was absent or when no connection was given.
     */
    public String getEtag() {
        int n = mark + 97;
        int n2 = sequence = n % 128;
        int n3 = n % 2;
        String string = this.etag;
        int n4 = n2 + 43;
        mark = n4 % 128;
        if ((n4 % 2 == 0 ? 0 : 1) != 0) {
            return string;
        }
        try {
            ((Response) null).superHashCode();
            return string;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Non-null only when the byte-reading constructor got a connection. The returned array is the
     * field itself as built by readBytes.
     */
    public byte[] getBinaryPayload() {
        int sequence = Response.sequence;
        int n = sequence + 109;
        mark = n % 128;
        byte[] byArray;
        if ((n % 2 == 0 ? 0 : 1) != 0) {
            byArray = this.binaryPayload;
        } else {
            byArray = this.binaryPayload;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        sequence += 99;
        mark = sequence % 128;
        int n2 = sequence % 2;
        return byArray;
    }

    /**
     * Reads the stream in 1024-byte chunks into a ByteArrayOutputStream until read returns -1,
     * then decodes the bytes with a charset name from decodeString. On any failure it closes the
     * stream, attaches any close failure as suppressed, and rethrows the original throwable.
     */
    private static String readString(HttpURLConnection httpURLConnection) throws IOException {
        byte[] readBuffer = new byte[1024];
        InputStream inputStream = httpURLConnection.getInputStream();
        String string;
        boolean hasStream;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int n = inputStream.read(readBuffer);
                if ((n != -1 ? 60 : 17) == 17) {
                    // The charset name is decoded at run time. An unknown name makes new String
                    // throw UnsupportedEncodingException, which still passes through the catch
                    // block and so closes the stream.
                    string = new String(byteArrayOutputStream.toByteArray(), decodeString(4 - TextUtils.lastIndexOf("", '0', 0), (char)Color.green(0), Color.blue(0) + 15).intern());
                    hasStream = (inputStream != null ? 67 : 45) != 45;
                    break;
                }
                int n2 = mark + 59;
                sequence = n2 % 128;
                int n3 = n2 % 2;
                // Only the first n bytes of the chunk are valid; writing the whole buffer would
                // append stale bytes from earlier reads.
                byteArrayOutputStream.write(readBuffer, 0, n);
                int n4 = mark + 33;
                sequence = n4 % 128;
                int n5 = n4 % 2;
            }
        }
        catch (Throwable throwable) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Throwable throwable2) {
                    throwable.addSuppressed(throwable2);
                }
            }
            throw throwable;
        }
        // The close on the success path sits after the try, so each path closes the stream once.
        if (hasStream) {
            inputStream.close();
            int n = mark + 1;
            sequence = n % 128;
            int n2 = n % 2;
        }
        return string;
    }

    /**
     * Same chunked read as readString but returns raw bytes; a null connection returns null
     * without reading. For example, a 2500-byte body delivered as reads of 1024, 1024 and 452
     * bytes is joined into one 2500-byte array.
     */
    private static byte[] readBytes(HttpURLConnection object) throws IOException {
        if (object == null) {
            int n = mark + 69;
            sequence = n % 128;
            int n2 = n % 2;
            return null;
        }
        byte[] byArray = new byte[1024];
        InputStream inputStream = object.getInputStream();
        byte[] byArray2;
        boolean hasStream;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int n = inputStream.read(byArray);
                if (n == -1) {
                    byArray2 = byteArrayOutputStream.toByteArray();
                    hasStream = inputStream != null;
                    break;
                }
                int n2 = sequence + 105;
                mark = n2 % 128;
                int n3 = n2 % 2;
                byteArrayOutputStream.write(byArray, 0, n);
            }
        }
        catch (Throwable throwable) {
            // A failure while closing is attached to the original throwable as suppressed, so
            // callers see the read error.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Throwable throwable2) {
                    throwable.addSuppressed(throwable2);
                    throw throwable;
                }
                int n = mark + 3;
                sequence = n % 128;
                int n2 = n % 2;
            }
            throw throwable;
        }
        // On success the stream is closed before the collected array is returned.
        if (hasStream) {
            int n = mark + 43;
            sequence = n % 128;
            if ((n % 2 != 0 ? 78 : 39) != 39) {
                inputStream.close();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            } else {
                inputStream.close();
            }
        }
        return byArray2;
    }

    // Decodes a string of the given length from the key table, starting at the given offset.
    private static String decodeString(int n, char c, int n2) {
        // Builds n chars from the table starting at offset n2, so n2 + n must not exceed
        // keyChars.length or indexing throws ArrayIndexOutOfBoundsException.
        int n3 = mark + 103;
        sequence = n3 % 128;
        int n4 = n3 % 2;
        int index = 0;
        char[] cArray;
        if ((n4 != 0 ? 0 : 1) != 1) {
            cArray = new char[n];
            index = 1;
        } else {
            cArray = new char[n];
        }
        for (; (index < n ? 97 : 60) == 97; index++) {
            // Each char mixes three parts: the table char, index times keyMultiplier, and the key
            // c. The char cast keeps only the low 16 bits of the long result.
            cArray[index] = (char)(int)(keyChars[n2 + index] ^ index * keyMultiplier ^ c);
        }
        String string = new String(cArray);
        int n5 = sequence + 123;
        mark = n5 % 128;
        int n6 = n5 % 2;
        return string;
    }

    /**
     * Sets the table and multiplier that decodeString reads. It is package-visible but runs from
     * the static initializer.
     */
    static void initKeys() {
        keyChars = new char[]{};
        keyMultiplier = 1453087802745309766L;
    }

    /**
     * Returns Object's hashCode, which equals this instance's hashCode because Response does not
     * override it.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
