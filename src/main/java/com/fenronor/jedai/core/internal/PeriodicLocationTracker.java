/*
 * Extends LocationProviderCheck with timer-driven polling. start registers timerListener with
 * TimerControl at the interval carried by a TimedSpeed, each pulse reads the provider's last known
 * location and passes it to the listener held by listenerRegistry, and stop unregisters the timer.
 * start and stop defer to the superclass first and do nothing more when it returns false. Log and
 * exception messages are built at run time by two decrypt routines from char tables and keys kept
 * in static fields.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.logger.JedAILogger;

public abstract class PeriodicLocationTracker extends LocationProviderCheck {
    private static int counter1 = 1;
    private static int counter2;
    /**
     * Shared with the anonymous timer listener, which logs failed location reads through it.
     */
    static final JedAILogger LOGGER;
    private static char[] encodedChars;
    /**
     * Its get() supplies the LocationUpdateListener that each pulse notifies.
     */
    final ManagedRegistry<LocationUpdateListener> listenerRegistry;
    /**
     * start and stop both pass this same timerListener instance to it.
     */
    private final TimerControl timerControl;
    // On every tick, hands the provider's last known location to the registered listener.
    private TimerListener timerListener = new TimerListener() {
        private static int counterB = 1;
        // keyA to keyD are the four 16-bit words mixed into every round of the inner decrypt.
        private static char keyA = '\u22fd';
        private static char keyB = '\u6d11';
        private static char keyC = '\u4f59';
        private static char keyD = '\u5d40';
        private static int counterA;

        // Decodes an obfuscated string, two characters at a time.
        private static String decrypt(String str, int length) {
            char[] input = (char[]) (str != null ? str.toCharArray() : str);
            String result;
            // The index lives in the shared BlockDecoderState, so the lock keeps decodes on
            // different threads from interleaving.
            synchronized (BlockDecoderState.lock) {
                char[] output = new char[input.length];
                BlockDecoderState.index = 0;
                char[] block = new char[2];
                // Works on pairs of chars, so input needs an even length; with an odd length,
                // reading index + 1 goes past the end.
                while (BlockDecoderState.index < input.length) {
                    block[0] = input[BlockDecoderState.index];
                    block[1] = input[BlockDecoderState.index + 1];
                    int sum = 58224;
                    int round = 0;
                    // Each pair goes through 16 rounds. sum starts at 58224 and drops by 40503 per
                    // round in int arithmetic, so it turns negative. Each half is updated from the
                    // other using shifts by 4 and 5 and two of the keys.
                    while (round < 16) {
                        block[1] = (char) (block[1] - (sum + block[0] ^ ((block[0] << 4) + keyD) ^ ((block[0] >>> 5) + keyA)));
                        block[0] = (char) (block[0] - (((block[1] >>> 5) + keyB) ^ (sum + block[1] ^ ((block[1] << 4) + keyC))));
                        sum -= 40503;
                        round++;
                    }
                    output[BlockDecoderState.index] = block[0];
                    output[BlockDecoderState.index + 1] = block[1];
                    BlockDecoderState.index += 2;
                }
                // Only the first length chars are kept, which drops padding from the last pair;
                // length must not exceed input.length.
                result = new String(output, 0, length);
            }
            return result;
        }

        @Override
        public final void pulse() {
            int i = 2 % 2;
            int i2 = counterB + 55;
            counterA = i2 % 128;
            int i3 = i2 % 2;
            // Stays null if the read throws; the error is then logged and the pulse ends without
            // notifying anyone.
            Location location = null;
            try {
                if (i3 != 0) {
                    location = locationManager.getLastKnownLocation(provider);
                    throw new NullPointerException();
                }
                // locationManager and provider belong to the enclosing tracker. The result can be
                // null when the provider has no fix, and then nothing is sent.
                location = locationManager.getLastKnownLocation(provider);
            } catch (Throwable th) {
                // Catching Throwable means a failed provider query never escapes the timer tick.
                PeriodicLocationTracker.LOGGER.error(th, decrypt("", 37 - KeyEvent.getDeadChar(0, 0)).intern());
            }
            if (location == null) {
                return;
            }
            // Reached only with a non-null location. The registry is read on every pulse, so
            // whichever listener it holds at that moment gets the update.
            listenerRegistry.get().onLocationChanged(location);
            int i4 = counterB + 99;
            counterA = i4 % 128;
            if (i4 % 2 != 0) {
                throw new NullPointerException();
            }
        }

        @Override
        public final String getTimerCallbackName() {
            int i = 2 % 2;
            int i2 = counterB + 51;
            counterA = i2 % 128;
            // The name is built at call time and interned, so equal names come back as one shared
            // String instance.
            return decrypt("", i2 % 2 != 0 ? (ViewConfiguration.getLongPressTimeout() << 23) * 81
                    : (ViewConfiguration.getLongPressTimeout() >> 16) + 30).intern();
        }
    };

    // Decodes an obfuscated string from the encoded character table.
    private static String decrypt(String str, boolean reverse, int[] params) {
        try {
            // Turns str into one flag byte per character; a null str skips the flag pass
            // completely.
            byte[] flags = (byte[]) (str != null ? str.getBytes("") : str);
            String result;
            synchronized (CharDecoderState.lock) {
                // params holds offset, length, delta and rotation in that order, so at least four
                // entries are read.
                int offset = params[0];
                int length = params[1];
                int delta = params[2];
                int rotation = params[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                // Copies length chars starting at offset from the shared table; offset + length
                // must lie within encodedChars.
                System.arraycopy(source, offset, chars, 0, length);
                if (flags != null) {
                    char[] decoded = new char[length];
                    CharDecoderState.index = 0;
                    char previous = 0;
                    // Each char is doubled, plus one where its flag is 1, minus the previous
                    // decoded char, so this pass must run left to right. For example, chars 5 and
                    // 7 with flags 1 and 0 give 11, then 14 - 11 = 3.
                    while (CharDecoderState.index < length) {
                        if (flags[CharDecoderState.index] == 1) {
                            decoded[CharDecoderState.index] = (char) (((chars[CharDecoderState.index] << 1) + 1) - previous);
                        } else {
                            decoded[CharDecoderState.index] = (char) ((chars[CharDecoderState.index] << 1) - previous);
                        }
                        previous = decoded[CharDecoderState.index];
                        CharDecoderState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation, which must not exceed length: with length 5 and
                // rotation 2, abcde becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    CharDecoderState.index = 0;
                    while (CharDecoderState.index < length) {
                        reversed[CharDecoderState.index] = chars[(length - CharDecoderState.index) - 1];
                        CharDecoderState.index++;
                    }
                    chars = reversed;
                }
                // Applied last, after flags, rotation and reversal; it subtracts delta from every
                // char, wrapping within 16 bits.
                if (delta > 0) {
                    CharDecoderState.index = 0;
                    while (CharDecoderState.index < length) {
                        chars[CharDecoderState.index] = (char) (chars[CharDecoderState.index] - params[2]);
                        CharDecoderState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Fills the table that the outer decrypt copies from; the static block runs this before
     * anything else.
     */
    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    static {
        initEncodedChars();
        LOGGER = JedAILogger.getLogger(PeriodicLocationTracker.class);
        counter2 = (counter1 + 77) % 128;
    }

    /**
     * Hands context, device properties, location manager, provider and tag to
     * LocationProviderCheck, and keeps the registry and timer for start, pulse and stop.
     */
    public PeriodicLocationTracker(Context context, DeviceProperties deviceProperties, LocationManager locationManager, String provider, String tag, ManagedRegistry<LocationUpdateListener> managedRegistry, TimerControl timerControl) {
        super(context, deviceProperties, locationManager, provider, tag);
        this.listenerRegistry = managedRegistry;
        this.timerControl = timerControl;
    }

    @Override
    public final boolean start(Mergeable mergeable) {
        int i = 2 % 2;
        int i2 = counter2 + 93;
        counter1 = i2 % 128;
        int i3 = i2 % 2;
        // If the superclass refuses to start, no timer is registered and false comes back.
        if (!super.start(mergeable)) {
            int i4 = counter2 + 93;
            counter1 = i4 % 128;
            int i5 = i4 % 2;
            return false;
        }
        // Only a TimedSpeed carries an interval; any other Mergeable is accepted by the superclass
        // but then ends in an IllegalStateException.
        if (mergeable instanceof TimedSpeed) {
            // A non-positive interval falls back to one minute.
            long version = ((TimedSpeed) mergeable).getIntervalMillis();
            if (version <= 0) {
                version = 60000;
            }
            // The interval is in milliseconds: 0 or -5 becomes 60000, while 30000 is kept as it
            // is.
            this.timerControl.register(this.timerListener, version);
            int i4 = counter1 + 51;
            counter2 = i4 % 128;
            if (i4 % 2 != 0) {
                throw new NullPointerException();
            }
            return true;
        }
        throw new IllegalStateException(decrypt("", true, new int[]{}).intern());
    }

    @Override
    public final boolean stop() {
        int i = 2 % 2;
        // The timer is unregistered only when the superclass reports a successful stop; otherwise
        // the listener stays registered and false is returned.
        if (super.stop()) {
            this.timerControl.unregister(this.timerListener);
            int i2 = counter1 + 67;
            counter2 = i2 % 128;
            int i3 = i2 % 2;
            return true;
        }
        int i2 = counter2 + 51;
        counter1 = i2 % 128;
        int i3 = i2 % 2;
        return false;
    }

    /**
     * Throws thrown unchanged. The unchecked cast to T lets a checked Throwable escape without
     * being declared or wrapped, and the RuntimeException return type only lets callers write
     * throw rethrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
