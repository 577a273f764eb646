/*
 * Decides whether the device's country passes an allow list or a block list of two- or
 * three-letter codes, and tells registered listeners about the result. The two setters fill one of
 * two exclusive, lowercased lists; computeValue compares the country from DeviceProperties against
 * them and yields 0 or -1. start requires a listener, evaluates once through pulse and registers
 * with the timer, whose callbacks call pulse again. Each pulse posts the old and new values to
 * every listener through the dispatcher, then caches the new value for getState. Message and name
 * text comes from two static decoders that read key fields set in the static initializer.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocaleTracker implements TimerListener, CountryFilter {
    private static long key1;
    private static char[] keyChars;
    private static char keyChar;
    private static int keyInt;
    private static final JedAILogger logger;
    private static int opaqueState;
    private static final Reporter sensorConfig;
    private static int opaqueCounter;
    /**
     * Allow list, filled only by setAllowedCountries; when non-empty, a device country passes only
     * if it is listed.
     */
    private List<String> codes3 = new ArrayList<>();
    /**
     * Block list, filled only by setBlockedCountries; when non-empty, a device country fails if it
     * is listed.
     */
    private List<String> codes2 = new ArrayList<>();
    private final ListenerHolder listenerHolder;
    private final TimerControl timer;
    private final Context context;
    private final DeviceProperties deviceProperties;
    private final TaskExecutor.Dispatcher scheduler;
    private int value;

    static {
        opaqueCounter = 1;
        // initKeys has to run before the first decrypt call, because decrypt copies its characters
        // out of keyChars.
        initKeys();
        logger = JedAILogger.getLogger(LocaleTracker.class);
        String name = decrypt("", true, new int[]{}).intern();
        // The shared registry is created on first use, so the lookup below always has an instance
        // to ask.
        if (ReporterRegistry.instance == null) {
            ReporterRegistry.instance = new ReporterRegistry();
            int i = opaqueCounter + 97;
            opaqueState = i % 128;
            int i1 = i % 2;
        }
        // This Reporter is only used by computeValue, when both lists hold entries at once.
        sensorConfig = ReporterRegistry.instance.get(name);
        int i = opaqueState + 25;
        opaqueCounter = i % 128;
        int i1 = i % 2;
    }

    @Inject
    public LocaleTracker(ListenerHolder listenerHolder, TimerControl timer, Context context, DeviceProperties deviceProperties, TaskExecutor.Dispatcher scheduler) {
        this.listenerHolder = listenerHolder;
        this.timer = timer;
        this.context = context;
        this.deviceProperties = deviceProperties;
        this.scheduler = scheduler;
        // At this point both lists are empty and value still holds the int default 0, so
        // computeValue returns 0 whether or not a country is known: every tracker starts in the
        // passing state.
        this.value = computeValue();
    }

    @Override
    public final void setAllowedCountries(List<String> countryCodes) {
        int i1 = opaqueState + 15;
        opaqueCounter = i1 % 128;
        int i2 = i1 % 2;
        // The two lists are exclusive: an allow list is refused while a block list is held.
        // Calling setBlockedCountries with an empty list clears the block list first.
        if (!codes2.isEmpty()) {
            throw new IllegalArgumentException(decode("", "", ViewConfiguration.getJumpTapTimeout() >> 16, "", (char) View.resolveSize(0, 0)).intern());
        }
        // Old entries are dropped before the new ones are checked, so a rejected list leaves
        // behind the codes accepted before the bad one.
        codes3.clear();
        Iterator<String> iterator = countryCodes.iterator();
        String code;
        while (true) {
            if (!iterator.hasNext()) {
                // The message is built by a supplier, so the decoding only runs when the logger
                // uses it; the argument is the stored codes joined by a separator.
                logger.info(() -> {
                    int i5 = opaqueState + 47;
                    opaqueCounter = i5 % 128;
                    int i6 = i5 % 2;
                    String message = decode("", "", -1433923639 - (KeyEvent.getMaxKeyCode() >> 16), "", (char) Gravity.getAbsoluteGravity(0, 0)).intern();
                    int i7 = opaqueCounter + 77;
                    opaqueState = i7 % 128;
                    if (i7 % 2 != 0) {
                        int i8 = 89 / 0;
                    }
                    return message;
                }, new Object[]{TextUtils.join(decrypt("", false, new int[]{}).intern(), codes3)});
                return;
            }
            int i3 = opaqueState + 121;
            opaqueCounter = i3 % 128;
            if (i3 % 2 == 0) {
                code = iterator.next();
                // A code of the wrong length breaks out of the loop, which is the only way to
                // reach the throw after it.
                if (code.length() != 3) {
                    break;
                }
            } else {
                code = iterator.next();
                if (code.length() != 2) {
                    break;
                }
            }
            codes3.add(code.toLowerCase(Locale.ENGLISH));
        }
        // The message names the rejected code, formatted by format.
        throw new IllegalArgumentException(format(code));
    }

    @Override
    public final void setBlockedCountries(List<String> countryCodes) {
        int i1 = opaqueState + 5;
        opaqueCounter = i1 % 128;
        int i2 = i1 % 2;
        // Mirrors the check in setAllowedCountries: a block list is refused while an allow list is
        // held.
        if (!codes3.isEmpty()) {
            throw new IllegalArgumentException(decode("", "", Color.blue(0), "", (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern());
        }
        // As with the allow list, clearing comes first, so a failure partway leaves the codes
        // accepted before the bad one.
        codes2.clear();
        Iterator<String> iterator = countryCodes.iterator();
        while (iterator.hasNext()) {
            int i3 = opaqueState + 33;
            opaqueCounter = i3 % 128;
            String code;
            if (i3 % 2 == 0) {
                code = iterator.next();
                if (code.length() == 3) {
                    codes2.add(code.toLowerCase(Locale.ENGLISH));
                    continue;
                }
            } else {
                code = iterator.next();
                if (code.length() == 2) {
                    codes2.add(code.toLowerCase(Locale.ENGLISH));
                    continue;
                }
            }
            // Reached for any code whose length does not match; the remaining codes are not read.
            throw new IllegalArgumentException(format(code));
        }
        logger.info(() -> {
            int i5 = opaqueState + 113;
            opaqueCounter = i5 % 128;
            int i6 = i5 % 2;
            String message = decrypt("", false, new int[]{}).intern();
            int i7 = opaqueState + 59;
            opaqueCounter = i7 % 128;
            int i8 = i7 % 2;
            return message;
        }, new Object[]{TextUtils.join(decrypt("", false, new int[]{}).intern(), codes2)});
    }

    @Override
    public final void start() {
        int i1 = opaqueState + 119;
        opaqueCounter = i1 % 128;
        if (i1 % 2 == 0) {
            listenerHolder.listeners.size();
            throw null;
        }
        // Starting with no listener is refused, since every pulse result would go nowhere.
        if (listenerHolder.listeners.size() <= 0) {
            throw new IllegalStateException(decrypt("", false, new int[]{}).intern());
        }
        // Evaluates and notifies once right away, so listeners do not wait for the first timer
        // callback.
        pulse();
        // Registers this tracker as a TimerListener with a 60000 ms time, i.e. one minute; the
        // timer's callbacks are expected to call pulse.
        timer.register(this, 60000L);
        int version = opaqueState + 123;
        opaqueCounter = version % 128;
        int i3 = version % 2;
    }

    @Override
    public final void stop() {
        int version = opaqueCounter + 43;
        opaqueState = version % 128;
        int i2 = version % 2;
        // After unregistering, the cached value stays as it was and getState keeps returning it.
        timer.unregister(this);
        if (i2 != 0) {
            throw null;
        }
    }

    @Override
    public final void addListener(CountryStateListener callback) {
        int version = opaqueCounter + 109;
        opaqueState = version % 128;
        int i2 = version % 2;
        // Listeners are held in the shared ListenerHolder rather than in this class; pulse walks
        // the same collection.
        listenerHolder.listeners.add(callback);
        int version2 = opaqueCounter + 13;
        opaqueState = version2 % 128;
        int i = version2 % 2;
    }

    @Override
    public final void removeListener(CountryStateListener callback) {
        int version = opaqueCounter + 7;
        opaqueState = version % 128;
        int i2 = version % 2;
        listenerHolder.listeners.remove(callback);
        int version2 = opaqueCounter + 121;
        opaqueState = version2 % 128;
        if (version2 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final int getState() {
        int version = opaqueCounter + 125;
        int i2 = opaqueState = version % 128;
        int i3 = version % 2;
        // Returns the cached result of the last evaluation; it is not recomputed here, so it only
        // changes when pulse or the constructor runs.
        int i = this.value;
        int version2 = i2 + 53;
        opaqueCounter = version2 % 128;
        if (version2 % 2 == 0) {
            ((LocaleTracker) null).superHashCode();
            throw null;
        }
        return i;
    }

    @Override
    public void pulse() {
        // The lists may have changed since the last pulse, so the state is computed fresh each
        // time.
        int newValue = computeValue();
        logger.fine(decrypt("", false, new int[]{}).intern(), Integer.valueOf(this.value), Integer.valueOf(newValue));
        // oldValue is copied into a local so each posted task keeps the value from before this
        // pulse, even though this.value is overwritten right after the loop.
        int oldValue = this.value;
        Iterator<CountryStateListener> iterator = listenerHolder.listeners.iterator();
        int version = opaqueState + 67;
        opaqueCounter = version % 128;
        int i = version % 2;
        while (iterator.hasNext()) {
            int version2 = opaqueCounter + 17;
            opaqueState = version2 % 128;
            int i4 = version2 % 2;
            CountryStateListener callback = iterator.next();
            // Listeners are notified through the dispatcher, not inline, and each one is told even
            // when the value did not change. Example: value 0 and the device country is now on the
            // block list, so every listener receives (0, -1).
            this.scheduler.post(() -> notifyListener(callback, oldValue, newValue), true);
        }
        // Stored after the tasks are posted; a getState call made from a listener's task may
        // already see newValue.
        this.value = newValue;
    }

    private static void notifyListener(CountryStateListener callback, int oldValue, int newValue) {
        int version = opaqueState + 75;
        opaqueCounter = version % 128;
        int i = version % 2;
        // Runs on the dispatcher, so an exception from a listener is raised there, not in pulse.
        callback.onStateChanged(oldValue, newValue);
        if (i == 0) {
            int i5 = 91 / 0;
        }
    }

    @Override
    public String getTimerCallbackName() {
        int version = opaqueCounter + 81;
        opaqueState = version % 128;
        int i2 = version % 2;
        int[] params = {};
        // Supplies the name of this TimerListener; both branches decode from the same empty
        // parameters.
        return (i2 != 0 ? decrypt("", false, params) : decrypt("", false, params)).intern();
    }

    private static String format(String value) {
        String format;
        int version = opaqueCounter + 27;
        opaqueState = version % 128;
        if (version % 2 != 0) {
            Locale locale = Locale.ENGLISH;
            String pattern = decode("", "", -287769895 - Color.rgb(0, 1, 0), "", (char) (63240 % Drawable.resolveOpacity(1, 0))).intern();
            Object[] args = new Object[0];
            args[1] = value;
            format = String.format(locale, pattern, args);
        } else {
            // Formats the rejected code into the decoded pattern with Locale.ENGLISH, so the
            // message text does not follow the device locale.
            format = String.format(Locale.ENGLISH, decode("", "", Color.rgb(0, 0, 0) - 287769895, "", (char) (63240 - Drawable.resolveOpacity(0, 0))).intern(), value);
        }
        return format;
    }

    // 0 when the device country passes the allow/block lists, -1 when it does not;
    // the current value is kept when no country is known.
    private int computeValue() {
        int version = opaqueState + 33;
        opaqueCounter = version % 128;
        int i2 = version % 2;
        // Holding both lists at once is reported through sensorConfig and then refused with an
        // IllegalStateException.
        if (!codes3.isEmpty()) {
            int version2 = opaqueState + 23;
            opaqueCounter = version2 % 128;
            int i4 = version2 % 2;
            if (!codes2.isEmpty()) {
                sensorConfig.report(decrypt("", true, new int[]{}).intern());
                throw new IllegalStateException(decode("", "", ViewConfiguration.getMaximumFlingVelocity() >> 16, "", (char) (26191 - (android.os.Process.getThreadPriority(0) + 20 >> 6))).intern());
            }
        }
        // A null or empty country skips every check and keeps the previous value, so a device
        // whose country is not known keeps its last state.
        String country = deviceProperties.getCountryCode(context);
        if (country != null) {
            int version4 = opaqueState + 119;
            opaqueCounter = version4 % 128;
            int i4 = version4 % 2;
            if (!country.isEmpty()) {
                String lowerCase = country.toLowerCase(Locale.ENGLISH);
                // With no lists set, every known country passes.
                if (codes3.isEmpty() && codes2.isEmpty()) {
                    return 0;
                }
                // Example: allow list [us, ca] and country "US" lowercases to "us" and passes;
                // country "FR" is not listed, the block list is empty, and the method falls
                // through to -1.
                if (!codes3.isEmpty() && codes3.contains(lowerCase)) {
                    return 0;
                }
                // With a block list set, any country not on it passes; a listed one falls through
                // to -1.
                if (!codes2.isEmpty()) {
                    int version5 = opaqueState + 43;
                    opaqueCounter = version5 % 128;
                    int i = version5 % 2;
                    if (!codes2.contains(lowerCase)) {
                        int version6 = opaqueState + 21;
                        opaqueCounter = version6 % 128;
                        int i8 = version6 % 2;
                        return 0;
                    }
                }
                int version7 = opaqueCounter + 85;
                opaqueState = version7 % 128;
                if (version7 % 2 != 0) {
                    ((LocaleTracker) null).superHashCode();
                    throw null;
                }
                // Reached when the allow list is set but lacks the country, or when the block list
                // contains it.
                return -1;
            }
        }
        // Also the result at construction, where value is still 0.
        return this.value;
    }

    // Decodes an obfuscated string with a four-slot state seeded from the two key strings.
    private static String decode(String input, String seedChars, int delta, String stateChars, char paramChar) {
        char[] stateSource = (char[]) (stateChars != null ? stateChars.toCharArray() : stateChars);
        char[] seedSource = (char[]) (seedChars != null ? seedChars.toCharArray() : seedChars);
        char[] inputChars = (char[]) (input != null ? input.toCharArray() : input);
        String result;
        // The lock guards the shared static CharCipherState fields used as loop index and scratch
        // value, so concurrent decodes do not interleave. Seed and state are cloned so the source
        // arrays stay unchanged.
        synchronized (CharCipherState.lock) {
            char[] seed = (char[]) seedSource.clone();
            char[] state = (char[]) stateSource.clone();
            // paramChar is mixed into the first seed slot and delta is added to the third state
            // slot before the loop, so the same key strings decode differently per call site.
            seed[0] = (char) (paramChar ^ seed[0]);
            state[2] += (char) delta;
            int length = inputChars.length;
            char[] cArr = new char[length];
            CharCipherState.index = 0;
            while (CharCipherState.index < length) {
                int i = (CharCipherState.index + 2) % 4;
                int i2 = (CharCipherState.index + 3) % 4;
                // For each position the next slot value is seed times 32718 plus a state slot,
                // reduced modulo 65535; the quotient becomes the next carry in state, and the new
                // value replaces the seed slot that the XOR reads.
                CharCipherState.current = (char) ((seed[CharCipherState.index % 4] * 32718 + state[i]) % 65535);
                state[i2] = (char) ((seed[i2] * 32718 + state[i]) / 65535);
                seed[i2] = CharCipherState.current;
                int i3 = CharCipherState.index;
                char inputChar = inputChars[CharCipherState.index];
                // The output character is the input character XORed with the new slot value and
                // the three static key fields.
                cArr[i3] = (char) (int) (seed[i2] ^ inputChar ^ key1 ^ keyInt ^ keyChar);
                CharCipherState.index++;
            }
            result = new String(cArr);
        }
        return result;
    }

    // Decodes an obfuscated string from a slice of keyChars; params holds offset, length, shift and rotation.
    private static String decrypt(String input, boolean reverse, int[] params) {
        try {
            // Flags are the bytes of input in the named charset; a null input skips the flag step
            // entirely.
            byte[] flags = (byte[]) (input != null ? input.getBytes("") : input);
            String result;
            synchronized (ByteCipherState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = keyChars;
                char[] chars = new char[length];
                // The working characters are a copy of params[1] characters from keyChars starting
                // at params[0]; the steps below then run in a fixed order: flags, rotation,
                // reversal, shift.
                System.arraycopy(source, offset, chars, 0, length);
                if (flags != null) {
                    char[] decoded = new char[length];
                    ByteCipherState.index = 0;
                    char previous = '\0';
                    while (ByteCipherState.index < length) {
                        // Each character is doubled, plus one when its flag is 1, minus the
                        // previous decoded character. Example: 3 with flag 1 after nothing gives
                        // 7; then 5 with flag 0 gives 10 - 7 = 3.
                        if (flags[ByteCipherState.index] == 1) {
                            decoded[ByteCipherState.index] = (char) ((chars[ByteCipherState.index] << 1) + 1 - previous);
                        } else {
                            decoded[ByteCipherState.index] = (char) ((chars[ByteCipherState.index] << 1) - previous);
                        }
                        previous = decoded[ByteCipherState.index];
                        ByteCipherState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places. Example: length 5, rotation 2, abcde becomes
                // cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // Reversal runs after the rotation, so the two do not commute: cdeab reversed is
                // baedc.
                if (reverse) {
                    char[] reversed = new char[length];
                    ByteCipherState.index = 0;
                    while (ByteCipherState.index < length) {
                        reversed[ByteCipherState.index] = chars[length - ByteCipherState.index - 1];
                        ByteCipherState.index++;
                    }
                    chars = reversed;
                }
                // Subtracts params[2] from every character last, after rotation and reversal.
                if (shift > 0) {
                    ByteCipherState.index = 0;
                    while (ByteCipherState.index < length) {
                        chars[ByteCipherState.index] = (char) (chars[ByteCipherState.index] - params[2]);
                        ByteCipherState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, such as a bad charset name or an out-of-range slice, is rethrown
            // unchanged and unchecked, so decrypt needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the key fields that decode and decrypt read; the static initializer calls this before
     * its first decrypt call.
     */
    static void initKeys() {
        keyInt = 0;
        keyChar = '\ubcc3';
        key1 = 0L;
        keyChars = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns; callers write throw before the call so the method body ends without a
        // return value.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
