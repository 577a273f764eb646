/*
 * Singleton registry whose callback is an IntentHandler. For each intent with a non-null action,
 * the handler reads a BluetoothDevice parcelable and two int extras, passes them to dispatcher,
 * and then posts the original intent to every registered listener on that listener's own Handler.
 * The extra keys are built at run time by decode from the static table, under the shared
 * DecoderState lock. getCallback hands out this one handler object, so every registration shares
 * it.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class IntentBroadcastHolder extends ManagedRegistry {

    /**
     * Created once in the constructor, and getCallback returns this same object.
     */
    public final IntentHandler intentHandler;

    @Inject
    public IntentBroadcastHolder(final Dependencies dependencies) {
        super(dependencies);
        intentHandler = new IntentHandler(){

            // Added to charSeed to form the first char of every decoded string.
            private static int charBase = -1129134681;
            private static short[] encodedShorts;
            private static int counterA = 1;
            private static int counterB;
            // Signed byte table read by decode. indexBase plus an index selects a slot, and reads
            // walk backwards from there.
            private static byte[] encoded = {-42, -62, 106, 113, -45, -61, -50, 119, 85, 102, 104, -47, -83, 123,
                    -62, 106, 113, -45, -61, -82, 126, 112, -65, -60, 105, -75, 116, -69, -70, -80, 122, 105, 106, 103,
                    -74, 110, -73, -42, -73, -39, -77, -57, -21, -109, -75, -60, -62, -39, -3, -126, -45, -73, -54, -43,
                    -61, -55, -7, -116, -70, -53, -58, -63, -43, -74, -49, -48, -6, -112, -63, -64, -61, -44, -68, -45,
                    -38, 117, 9, 116, 16, 101, 113, 0, 6, 89, 49, 15, 0, 2, 99, 71, -62, 113, 5, 122, 111, 1, 115, 67,
                    56, 10, 121, 118, -5, 111, 6, 109, 108, 74, 44, -5, -4, 1, 112, 8, 113};
            private static int indexBase = 1317474389;
            // Added to lengthDelta to give the decoded length; a sum of -1 means the length is
            // read from the table instead.
            private static int lengthBase = 79;

            @Override
            public final void handleIntent(Intent intent) {
                int unused = 2 % 2;
                // Null intents and intents without an action are ignored, so nothing is dispatched
                // and no listener is called.
                if (intent != null) {
                    int next = counterA + 71;
                    counterB = next % 128;
                    int parity = next % 2;
                    if (intent.getAction() != null) {
                        int index = -1317474389 - View.combineMeasuredStates(0, 0);
                        int lengthDelta = TextUtils.indexOf("", '0') - 79;
                        byte key = (byte) (MotionEvent.axisFromString("") - 80);
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        // getParcelableExtra returns null when the extra is absent, so dispatcher
                        // may receive a null device.
                        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(decode(index,
                                lengthDelta, key,
                                1129134779 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                                (short) ((decDegrees > 0.0 ? 1
                                : decDegrees == 0.0 ? 0 : -1) - 21)).intern());
                        // Integer.MIN_VALUE is the default when the extra is missing, which lets
                        // receivers tell an absent extra from a real value such as 0 or -1.
                        int firstValue = intent.getIntExtra(decode(View.combineMeasuredStates(0, 0) - 1317474352,
                                (ViewConfiguration.getEdgeSlop() >> 16) - 80,
                                (byte) (-128 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                                1129134777 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (short) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 70)).intern(),
                                Integer.MIN_VALUE);
                        int thirdIndex = -1317474267 - AndroidCharacter.getMirror('0');
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        int secondValue = intent.getIntExtra(decode(thirdIndex,
                                -79 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                (byte) (android.os.Process.getGidForName("") - 68), 1112357562 - Color.rgb(0, 0, 0),
                                (short) (69 - TextUtils.getOffsetBefore("", 0))).intern(), Integer.MIN_VALUE);
                        // The parsed values go to dispatcher before any listener is notified.
                        // Listeners receive the raw intent, not these values.
                        dispatcher.dispatch(device, firstValue, secondValue);
                        for (ListenerRegistration listenerRegistration : listeners) {
                            // Each listener runs later on its own Handler's thread, and every
                            // posted Runnable shares the same Intent object.
                            listenerRegistration.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((IntentHandler) listenerRegistration.target).handleIntent(intent);
                                }
                            });
                            int step = counterB + 65;
                            counterA = step % 128;
                            int stepParity = step % 2;
                        }
                    }
                }
            }

            // Decodes a string from the encoded table.
            private static String decode(int index, int lengthDelta, byte key, int charSeed, short shift) {
                // The length is lengthDelta + lengthBase. When that sum is -1, the length is read
                // as table[indexBase + index] + lengthBase, and fromTable moves the start one slot
                // further. The first char is charSeed + charBase. Each later char is the previous
                // char plus ((table value + shift) XOR key), reading the table backwards from
                // index + length − 2 + indexBase + fromTable. For example, a length of 3 gives one
                // seed char and two reads, at positions p and p − 1. A length of 0 or less yields
                // an empty string.
                String result;
                // The working values sit in static DecoderState fields, so this lock keeps
                // concurrent decodes from overwriting each other.
                synchronized (DecoderState.lock) {
                    StringBuilder builder = new StringBuilder();
                    int base = lengthBase;
                    int length = lengthDelta + base;
                    int fromTable = 0;
                    if (length == -1) {
                        fromTable = 1;
                    }
                    if (fromTable != 0) {
                        byte[] table = encoded;
                        // The byte table is read when it is non-null, and encodedShorts only when
                        // it is null; the byte or short casts wrap each sum to that width.
                        if (table != null) {
                            length = (byte) (table[indexBase + index] + base);
                        } else {
                            length = (short) (encodedShorts[indexBase + index] + base);
                        }
                    }
                    if (length > 0) {
                        DecoderState.position = index + length - 2 + indexBase + fromTable;
                        DecoderState.key = key;
                        DecoderState.current = (char) (charSeed + charBase);
                        builder.append(DecoderState.current);
                        DecoderState.previous = DecoderState.current;
                        DecoderState.counter = 1;
                        while (DecoderState.counter < length) {
                            byte[] table = encoded;
                            if (table != null) {
                                byte value = table[DecoderState.position--];
                                DecoderState.current = (char) (DecoderState.previous
                                        + ((byte) (value + shift) ^ DecoderState.key));
                            } else {
                                short value = encodedShorts[DecoderState.position--];
                                DecoderState.current = (char) (DecoderState.previous
                                        + ((short) (value + shift) ^ DecoderState.key));
                            }
                            builder.append(DecoderState.current);
                            DecoderState.previous = DecoderState.current;
                            DecoderState.counter++;
                        }
                    }
                    result = builder.toString();
                }
                return result;
            }

        };
    }

    @Override
    public final Object getCallback() {
        return intentHandler;
    }
}
