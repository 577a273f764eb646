/*
 * Writes a list of clustered trips as an indented JSON document to a file in the app's cache
 * directory and returns that file's path. exportTrips opens the file and a streaming JsonWriter,
 * then passes each cluster to writeTrip. writeTrip writes the cluster's start and stop locations
 * through writeLocation, then for each trip writes a segment object through writeSegment followed
 * by that trip's route points through writeRoutePoints. Every JSON key, the file name, the indent,
 * the time zone id and the date pattern are produced at run time by decipher or decrypt rather
 * than held as literals. Each export, write and format method reads and rewrites the static fields
 * which and counter, so their values depend on the order of all earlier calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.Trip;
import com.fenronor.jedai.common.trip.TripRoutePoint;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Exports trips to JSON
 */
@Singleton
public class TripExporter {
    /**
     * key0 to key3 are the four 16-bit words mixed into every round of decrypt; initConstants is
     * the only place they are set.
     */
    private static char key0;
    private static char key2;
    private static char key3;
    /**
     * decipher clones this table on each call, and it must hold at least 18 entries because the
     * rounds read indices 0 to 15 and the final mixing reads 16 and 17.
     */
    static int[] sharedKey;
    private static char key1;
    // Two counters whose parity drives the guard branches below
    private static int counter = 1;
    /**
     * Assigned in the static block after initConstants, so the key fields are already set by the
     * time the logger exists.
     */
    private static final JedAILogger logger;
    /**
     * Partner of counter: each method sets one of the two from the other plus a constant, modulo
     * 128, so both stay in 0 to 127; for example the static block sets it to (1 + 123) % 128 =
     * 124.
     */
    private static int which;
    private final Context context;

    static {
        // Must run before anything calls decipher or decrypt, since both read the keys and the
        // table it assigns.
        initConstants();
        logger = JedAILogger.getLogger("");
        int step = counter + 123;
        which = step % 128;
    }

    /**
     * The injected context is kept only to locate the cache directory at export time.
     */
    @Inject
    public TripExporter(Context context) {
        this.context = context;
    }

    /**
     * Exports trips to a JSON file in the cache directory.
     *
     * @param clusteredTrips the trips to export
     * @return the absolute path of the written file, or an empty string when {@code clusteredTrips} is null
     * @throws IOException if the file cannot be written
     */
    public final String exportTrips(List<ClusteredTrip> clusteredTrips) throws IOException
    {
        String absolutePathToExportedTrips;

        int step = which + 99;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        // A null list writes no file at all, while an empty non-null list still produces a file
        // holding an object with an empty array.
        if (clusteredTrips == null) {
            logger.error(decipher(new int[]{},
                    (ViewConfiguration.getLongPressTimeout() >> 16) + 29).intern());
            absolutePathToExportedTrips = "";
        } else {
            // The file name comes from decrypt with length 20, since MeasureSpec.getMode(0) is 0;
            // FileOutputStream truncates any earlier export with the same name.
            File exportFile = new File(context.getCacheDir(), decrypt("", 20 - View.MeasureSpec.getMode(0)).intern());
            // Resources close in reverse order, JsonWriter first, so buffered JSON reaches the
            // stream even when an exception leaves the block.
            try (OutputStream os = new FileOutputStream(exportFile);
                 OutputStreamWriter outWriter = new OutputStreamWriter(os);
                 JsonWriter jWriter = new JsonWriter(outWriter)) {
                // getTrimmedLength("") is 0, so the indent string has length 2.
                jWriter.setIndent(decrypt("", 2 - TextUtils.getTrimmedLength("")).intern());
                jWriter.beginObject();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                jWriter.name(decrypt("", (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 13).intern());
                jWriter.beginArray();
                step = counter + 89;
                which = step % 128;
                // Clusters are written one after another into the single array, and writeTrip
                // catches its own write errors, so a failing cluster is logged and the loop goes
                // on to the next.
                for (ClusteredTrip clusteredTrip : clusteredTrips) {
                    step = which + 65;
                    counter = step % 128;
                    writeTrip(jWriter, clusteredTrip);
                }
                jWriter.endArray();
                jWriter.endObject();
                jWriter.close();

                // The path is read only after the writer has been closed; if the file cannot be
                // opened, the IOException propagates and no path is returned.
                absolutePathToExportedTrips = exportFile.getAbsolutePath();
            }
            step = counter + 109;
            which = step % 128;
            if (step % 2 != 0) {
                int halt = 69 / 0;
            }
        }

        return absolutePathToExportedTrips;
    }

    /**
     * Writes one cluster as an object: its start and stop locations, then a named array in which
     * each trip becomes a segment object carrying its route points.
     */
    private void writeTrip(JsonWriter jsonWriter, ClusteredTrip clusteredTrip) {
        int step = counter + 81;
        which = step % 128;
        try {
            jsonWriter.beginObject();

            // The cluster-level start and stop locations come before the trips array in the
            // output.
            writeLocation(jsonWriter, clusteredTrip.getStartLocation().getLatitude(),
                    clusteredTrip.getStartLocation().getLongitude(),
                    clusteredTrip.getStopLocation().getLatitude(),
                    clusteredTrip.getStopLocation().getLongitude());

            jsonWriter.name(decrypt("", 5 - (ViewConfiguration.getTouchSlop() >> 8)).intern());
            jsonWriter.beginArray();
            for (Trip trip : clusteredTrip.getTrips()) {
                // Each trip's offset is its local start minus its UTC start, and it is applied to
                // all of that trip's route points; if the local start is 7,200,000 ahead, a point
                // at 1,000 gets a local value of 7,201,000. The cast limits the offset to the int
                // range.
                int timeZoneOffset = (int) (trip.getStartTimestampLocal() - trip.getStartTimestamp());
                // writeSegment leaves the segment object open, so the route point array is written
                // inside it and the object is closed only after that array ends.
                writeSegment(jsonWriter, trip, timeZoneOffset);

                jsonWriter.name(decipher(new int[]{}, (ViewConfiguration.getJumpTapTimeout() >> 16) + 5).intern());
                jsonWriter.beginArray();
                // The route points are written only when the list is non-null.
                if (trip.getTripRoutePoints() != null) {
                    writeRoutePoints(jsonWriter, trip.getTripRoutePoints(), timeZoneOffset);
                } else {
                    step = which + 13;
                    counter = step % 128;
                    if (step % 2 == 0) {
                        jsonWriter.endArray();
                        jsonWriter.endObject();
                        throw null;
                    }
                }
                jsonWriter.endArray();
                jsonWriter.endObject();
            }

            jsonWriter.endArray();
            jsonWriter.endObject();
        } catch (IOException | IllegalStateException e) {
            // The message is supplied lazily, so it is decoded only when the logger asks for it;
            // the supplier also advances counter.
            logger.error(() -> {
                int messageStep = which + 99;
                counter = messageStep % 128;
                return (messageStep % 2 == 0
                        ? decipher(new int[]{}, 48 << MotionEvent.axisFromString(""))
                        : decipher(new int[]{}, 57 - MotionEvent.axisFromString(""))).intern();
            }, e.getMessage());
        }
    }

    /**
     * Writes the fields of one trip segment: the raw UTC stop and start timestamps, their local
     * counterparts, both formatted with the trip's offset, then nested start and stop location
     * objects. The object is opened here but closed by the caller.
     */
    private static void writeSegment(JsonWriter jsonWriter, Trip trip, int timeZoneOffset) throws IOException {
        int step = which + 55;
        counter = step % 128;
        jsonWriter.beginObject();
        jsonWriter.name(decrypt("", (ViewConfiguration.getScrollBarSize() >> 8) + 14).intern()).value(trip.getStartTimestamp());
        long uptimeMillis = SystemClock.uptimeMillis();
        jsonWriter.name(decrypt("", (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 12).intern()).value(trip.getStopTimestamp());
        // AndroidCharacter.getMirror('0') returns '0' (48), so this key has length 67 − 48 = 19.
        jsonWriter.name(decrypt("", 67 - AndroidCharacter.getMirror('0')).intern()).value(trip.getStartTimestampLocal());
        // TextUtils.indexOf on an empty string returns −1, giving length 17 + 1 = 18.
        jsonWriter.name(decrypt("", 17 - TextUtils.indexOf("", '0', 0, 0)).intern()).value(trip.getStopTimestampLocal());
        jsonWriter.name(decrypt("", Color.argb(0, 0, 0, 0) + 21).intern()).value(formatTimestamp(trip.getStartTimestamp(), timeZoneOffset));
        jsonWriter.name(decipher(new int[]{}, 20 - ExpandableListView.getPackedPositionGroup(0L)).intern()).value(formatTimestamp(trip.getStopTimestamp(), timeZoneOffset));

        // The start location is a nested object holding latitude and longitude.
        jsonWriter.name(decipher(new int[]{}, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 13).intern());
        jsonWriter.beginObject();
        float length = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign term is 0 and the key length is 8.
        jsonWriter.name(decrypt("", 8 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern()).value(trip.getStartLocation().getLatitude());
        jsonWriter.name(decrypt("", 9 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern()).value(trip.getStartLocation().getLongitude());
        jsonWriter.endObject();

        // Color.red(0) is 0, so this key has length 12 and introduces the nested stop location.
        jsonWriter.name(decipher(new int[]{}, 12 - Color.red(0)).intern());
        jsonWriter.beginObject();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        jsonWriter.name(decrypt("", 9 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern()).value(trip.getStopLocation().getLatitude());
        jsonWriter.name(decrypt("", 9 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()).value(trip.getStopLocation().getLongitude());
        jsonWriter.endObject();
        step = which + 101;
        counter = step % 128;
    }

    /**
     * Writes one object per route point: its UTC timestamp, its local timestamp (UTC plus the trip
     * offset), that time formatted, then latitude and longitude. An empty list writes nothing.
     */
    private static void writeRoutePoints(JsonWriter jsonWriter, List<TripRoutePoint> tripRoutePoints, int timeZoneOffset) throws IOException
    {
        int step = which + 109;
        counter = step % 128;
        for (TripRoutePoint tripRoutePoint : tripRoutePoints) {
            step = which + 19;
            counter = step % 128;
            jsonWriter.beginObject();
            jsonWriter.name(decrypt("", 9 - (android.os.Process.myPid() >> 22)).intern()).value(tripRoutePoint.getTimestamp());
            // The int offset widens to long before the addition, so large timestamps do not
            // overflow int arithmetic here.
            jsonWriter.name(decrypt("", 13 - TextUtils.lastIndexOf("", '0', 0)).intern()).value(tripRoutePoint.getTimestamp() + timeZoneOffset);
            jsonWriter.name(decrypt("", TextUtils.indexOf("", "", 0) + 16).intern()).value(formatTimestamp(tripRoutePoint.getTimestamp(), timeZoneOffset));
            float minVolume = AudioTrack.getMinVolume();
            jsonWriter.name(decrypt("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8).intern()).value(tripRoutePoint.getLatitude());
            jsonWriter.name(decrypt("", (KeyEvent.getMaxKeyCode() >> 16) + 9).intern()).value(tripRoutePoint.getLongitude());
            jsonWriter.endObject();
            step = counter + 65;
            which = step % 128;
        }
    }

    /**
     * Writes two named objects, one for the from coordinates and one for the to coordinates, each
     * holding a latitude and a longitude value.
     */
    private static void writeLocation(JsonWriter jsonWriter, double fromLatitude, double fromLongitude,
                                      double toLatitude, double toLongitude) throws IOException
    {
        int step = which + 35;
        counter = step % 128;
        jsonWriter.name(decipher(new int[]{}, 13 - Drawable.resolveOpacity(0, 0)).intern());
        jsonWriter.beginObject();
        jsonWriter.name(decrypt("", ExpandableListView.getPackedPositionChild(0L) + 9).intern()).value(fromLatitude);
        jsonWriter.name(decrypt("", 8 - TextUtils.indexOf("", '0', 0)).intern()).value(fromLongitude);
        jsonWriter.endObject();
        jsonWriter.name(decipher(new int[]{}, 12 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        jsonWriter.beginObject();
        jsonWriter.name(decrypt("", 8 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern()).value(toLatitude);
        jsonWriter.name(decrypt("", 9 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern()).value(toLongitude);
        jsonWriter.endObject();
        step = counter + 95;
        which = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Builds a fresh time zone and formatter on every call, so no formatter state is shared
     * between callers or threads.
     */
    private static String formatTimestamp(long timestamp, int timeZoneOffset) {
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        TimeZone utcZone = TimeZone.getTimeZone(decipher(new int[]{1160080622, 2082737028},
                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 2).intern());
        // Setting the raw offset to the trip's offset makes the formatted wall-clock time match
        // the trip's local time and not the device's zone.
        utcZone.setRawOffset(timeZoneOffset);

        // Locale.UK fixes the month and day names and digits whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decipher(new int[]{}, KeyEvent.getDeadChar(0, 0) + 24).intern(), Locale.UK);
        simpleDateFormat.setTimeZone(utcZone);

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // DateFormat.format(Object) accepts the boxed Long as epoch milliseconds; one decoded
        // one-character substring is then replaced by another decoded string in the result.
        String formatted = simpleDateFormat.format(Long.valueOf(timestamp))
                .replace(decrypt("", View.resolveSizeAndState(0, 0, 0) + 1).intern(), decipher(new int[]{},
                        7 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern());
        int step = which + 93;
        counter = step % 128;
        if (step % 2 == 0) {
            int halt = 78 / 0;
        }
        return formatted;
    }

    /**
     * Decodes a string packed into pairs of ints with a 16-round Feistel block cipher.
     */
    private static String decipher(int[] data, int len) {
        String result;
        // The lock serializes use of the shared BlockCipherState fields, which every call
        // overwrites.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Each int yields two chars and each pass reads two ints, so data must have even
            // length and len must not exceed twice that length.
            char[] output = new char[data.length << 1];
            int[] subkeys = sharedKey.clone();
            BlockCipherState.position = 0;
            while (BlockCipherState.position < data.length) {
                // Each int is split into its high and low 16-bit chars, and these are reassembled
                // into the two 32-bit halves of the block.
                block[0] = (char) (data[BlockCipherState.position] >> 16);
                block[1] = (char) data[BlockCipherState.position];
                block[2] = (char) (data[BlockCipherState.position + 1] >> 16);
                block[3] = (char) data[BlockCipherState.position + 1];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                BlockCipherState.reverseSubkeys(subkeys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the left half with the round subkey, passes it through
                    // feistel, XORs the result into the right half, and then swaps the two halves.
                    BlockCipherState.right = BlockCipherState.feistel(BlockCipherState.left ^= subkeys[round]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // This swap undoes the swap from the last round before subkeys 16 and 17 are XORed
                // into the halves.
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap;
                BlockCipherState.right = swap ^ subkeys[16];
                BlockCipherState.left ^= subkeys[17];
                block[0] = (char) (BlockCipherState.left >>> 16);
                block[1] = (char) BlockCipherState.left;
                block[2] = (char) (BlockCipherState.right >>> 16);
                block[3] = (char) BlockCipherState.right;
                // restore the subkey order
                BlockCipherState.reverseSubkeys(subkeys);
                output[BlockCipherState.position << 1] = block[0];
                output[(BlockCipherState.position << 1) + 1] = block[1];
                output[(BlockCipherState.position << 1) + 2] = block[2];
                output[(BlockCipherState.position << 1) + 3] = block[3];
                BlockCipherState.position += 2;
            }
            // Only the first len chars are kept, so any padding in the last block is dropped.
            result = new String(output, 0, len);
        }
        return result;
    }

    /**
     * Decodes a string with a 16-bit TEA variant, two chars per block.
     */
    private static String decrypt(String src, int len) {
        // The source is read in pairs of chars, so its length must be even, and len must not
        // exceed it.
        char[] source = src != null ? src.toCharArray() : null;
        String result;
        synchronized (CharCipherState.lock) {
            char[] output = new char[source.length];
            CharCipherState.position = 0;
            char[] block = new char[2];
            while (CharCipherState.position < source.length) {
                block[0] = source[CharCipherState.position];
                block[1] = source[CharCipherState.position + 1];
                // The round sum starts at 58224 and drops by 40503 after each round, so it is
                // 17721 in the second round.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char high = block[1];
                    char low = block[0];
                    // Each round first updates the second char from the first and key2 and key3,
                    // then updates the first char from that new value and key0 and key1.
                    char decoded = (char) (high - ((low + sum) ^ ((low << 4) + key2) ^ ((low >>> 5) + key3)));
                    block[1] = decoded;
                    int mixed = (decoded + sum) ^ ((decoded << 4) + key0);
                    block[0] = (char) (low - (((decoded >>> 5) + key1) ^ mixed));
                    sum -= 40503;
                }
                output[CharCipherState.position] = block[0];
                output[CharCipherState.position + 1] = block[1];
                CharCipherState.position += 2;
            }
            // The output keeps only the first len decoded chars.
            result = new String(output, 0, len);
        }
        return result;
    }

    /**
     * Sets the decipher table and the four decrypt key words; the static block calls it before any
     * other static use.
     */
    static void initConstants() {
        sharedKey = new int[]{};
        key3 = '\u0094';
        key1 = '\ud342';
        key2 = '\u7a34';
        key0 = '\ua98e';
    }
}
