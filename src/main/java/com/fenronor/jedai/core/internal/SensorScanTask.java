/*
 * Singleton step-tracking task. The constructor hands taskWork to a JedAITask along with 3000L and
 * the manager Handler, and startTracking and stopTracking start or stop a timer on top of the base
 * class's tracking. Each timer pulse stops and then restarts the scan: startScan calls
 * registerSensor and starts the task only when that call returns non-null, while stopScan
 * unregisters sensorListener. Sensor readings and task work both drive the injected step detector.
 * Log messages and names come from decodeText, which shares the static counters and the seed set
 * when the class loads.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class SensorScanTask extends BaseSensorTask {
    /**
     * Sets the seed that decodeText mixes into every character; the static block calls it before
     * the logger is created.
     */
    static void initSeed() {
        seedKey = 6035509839925271877L;
    }

    /**
     * Read by every decodeText call; only initSeed assigns it.
     */
    private static long seedKey;
    /**
     * stepCounterA and stepCounterB are shared by the whole class and advanced by most methods;
     * every assignment is (counter + constant) % 128, so both stay within 0..127.
     */
    private static int stepCounterA;
    private static int stepCounterB;
    static final JedAILogger logger;

    static {
        stepCounterB = 1;
        initSeed();
        logger = JedAILogger.getLogger(SensorScanTask.class);
        // stepCounterA is still 0 at this point, so next is 25 and stepCounterB ends at 25,
        // overriding the 1 set above.
        int next = stepCounterA + 25;
        stepCounterB = next % 128;
        int parity = next % 2;
    }

    /**
     * Drives timerListener: startTracking starts the timer and stopTracking stops it.
     */
    private final TimerControl timerControl;

    /**
     * Callback passed to timerControl; every pulse() restarts the sensor scan.
     */
    private final TimerListener timerListener = new TimerListener() {
        // These four char keys feed decode's rounds; decode reads them while holding
        // BlockDecoderState.lock.
        private static char key1 = '\ud439';
        private static char key2 = '\ub29e';
        // counter and counterMod are static to this listener and are advanced mod 128 by
        // getTimerCallbackName and pulse.
        private static int counterMod;
        private static char key0 = '\u4a5b';
        private static int counter = 1;
        private static char key3 = '\uf742';

        @Override
        public final String getTimerCallbackName() {
            int zero = 2 % 2;
            int next = counterMod + 23;
            counter = next % 128;
            int parity = next % 2;
            String name = decode("", 28 - ImageFormat.getBitsPerPixel(0)).intern();
            int after = counterMod + 73;
            counter = after % 128;
            int afterParity = after % 2;
            // The name is interned, so repeated calls return the same String instance.
            return name;
        }

        @Override
        public final void pulse() {
            int zero = 2 % 2;
            int next = counter + 71;
            counterMod = next % 128;
            // The parity of counter + 71 picks the branch; both branches call stopScan before
            // startScan.
            if (next % 2 != 0) {
                // stopScan unregisters sensorListener before startScan calls registerSensor, so
                // each pulse removes the current registration before making a new one.
                stopScan();
                startScan();
                int fail = 43 / 0;
            } else {
                stopScan();
                startScan();
            }
        }

        // Decodes an obfuscated string literal, two characters per block.
        private static String decode(String text, int length) {
            char[] chars = text == null ? null : text.toCharArray();
            String result;
            // The block index lives in static BlockDecoderState, so the whole decode holds its
            // lock; without it, concurrent calls would overwrite each other's index.
            synchronized (BlockDecoderState.lock) {
                char[] decoded = new char[chars.length];
                BlockDecoderState.index = 0;
                char[] pair = new char[2];
                // Reads chars two at a time, including index + 1, so the input length must be even
                // or the last read goes past the array end.
                while (BlockDecoderState.index < chars.length) {
                    pair[0] = chars[BlockDecoderState.index];
                    pair[1] = chars[BlockDecoderState.index + 1];
                    int sum = 58224;
                    // In each of the sixteen rounds, pair[1] is updated from pair[0], then pair[0]
                    // from the new pair[1], and sum drops by a fixed step.
                    for (int round = 0; round < 16; round++) {
                        char high = pair[1];
                        char low = pair[0];
                        char next = (char) (high - (low + sum ^ (low << 4) + key2 ^ (low >>> 5) + key3));
                        pair[1] = next;
                        int mixed = next + sum ^ (next << 4) + key0;
                        pair[0] = (char) (low - ((next >>> 5) + key1 ^ mixed));
                        sum -= 40503;
                    }
                    decoded[BlockDecoderState.index] = pair[0];
                    decoded[BlockDecoderState.index + 1] = pair[1];
                    BlockDecoderState.index += 2;
                }
                // Only the first length decoded chars are kept; a length larger than the input
                // makes the String constructor throw.
                result = new String(decoded, 0, length);
            }
            return result;
        }
    };

    /**
     * Given taskWork in the constructor; startScan starts it once a sensor has registered.
     */
    final com.fenronor.jedai.core.service.JedAITask task;
    /**
     * Holds the injected ExtendedStepDetector; both sensorListener and taskWork call into it.
     */
    final StepDetector stepDetector;


    @Inject
    public SensorScanTask(Context context,
                          SensorManager sensorManager,
                          DeviceProperties deviceProperties,
                          SystemTime time,
                          TimerControl timerControl,
                          com.fenronor.jedai.core.service.JedAITask task,
                          ExtendedStepDetector extendedStepDetector,
                          @Named("manager") Handler handler) {
        super(context, sensorManager, deviceProperties, time);
        this.stepDetector = extendedStepDetector;
        this.handler = handler;
        this.timerControl = timerControl;
        this.task = task;
        // This call runs inside the constructor, yet taskWork is already set, because instance
        // field initialisers run before the constructor body. It passes the
        // foreground-notification flag, 3000L and the same manager handler stored in the field.
        task.init(taskWork, JedAIApiWrapperThreadSafe.hasForegroundNotification(), 3000L, handler);
    }

    final void startScan() {
        int zero = 2 % 2;
        int next = stepCounterB + 7;
        stepCounterA = next % 128;
        int parity = next % 2;
        // A null result from registerSensor counts as failure: an error is logged and the task is
        // not started.
        if (registerSensor() == null) {
            logger.error(decodeText("", 1 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
            int after = stepCounterA + 97;
            stepCounterB = after % 128;
            if (after % 2 == 0) {
                int fail = 3 / 0;
            }
        } else {
            int after = stepCounterB + 59;
            stepCounterA = after % 128;
            int afterParity = after % 2;
            // On success, a fine-level message is logged and task.start() runs.
            logger.fine(decodeText("", Color.rgb(0, 0, 0) + 16777217).intern());
            task.start();
        }
    }

    /**
     * Each event's values go to detectStep, and centralStep runs only when a step is reported.
     * stopScan unregisters this exact instance, so it must remain a single final field.
     */
    final SensorEventListener sensorListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            boolean step = stepDetector.detectStep(event.values);
            if (step == true) {
                stepDetector.centralStep();
            }
        }


        // Accuracy changes are ignored; detection uses only the event values.
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // do nothing
        }
    };


    /**
     * Every work cycle calls initIfNeeded before centralStep, so that setup precedes detector use
     * even on the first cycle.
     */
    private final com.fenronor.jedai.core.service.JedAITaskWork taskWork = new com.fenronor.jedai.core.service.JedAITaskWork() {

        public void doWork() {
            initIfNeeded();
            stepDetector.centralStep();
        }
    };


    /**
     * Handler injected under the name "manager"; the same instance is passed to task.init.
     */
    final Handler handler;

    final void stopScan() {
        int zero = 2 % 2;
        int next = stepCounterB + 111;
        stepCounterA = next % 128;
        JedAILogger log;
        int length;
        // The parity of stepCounterB + 111 only changes the length passed to decodeText; both
        // paths log through the same logger.
        if (next % 2 != 0) {
            log = SensorScanTask.logger;
            length = (android.os.Process.getThreadPriority(0) - 47) % 62;
        } else {
            log = SensorScanTask.logger;
            length = 1 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        }
        log.fine(decodeText("", length).intern());
        // The one-argument unregisterListener removes sensorListener from every sensor it was
        // registered for.
        getSensorManager().unregisterListener(sensorListener);
        int after = stepCounterA + 103;
        stepCounterB = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final boolean stopTracking() {
        int zero = 2 % 2;
        // When the base stopTracking returns false, the timer is left alone and false is returned.
        if (super.stopTracking() == false) {
            int base = SensorScanTask.stepCounterB;
            int next = base + 9;
            stepCounterA = next % 128;
            int parity = next % 2;
            int after = base + 25;
            stepCounterA = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return false;
        } else {
            logger.finest(decodeText("", 1 - View.getDefaultSize(0, 0)).intern());
            // Stopping the timer here prevents a later pulse from restarting the scan after
            // tracking has ended.
            timerControl.stopTimer(timerListener);
            return true;
        }
    }

    @Override
    public final boolean startTracking(Mergeable viewcpy) {
        int zero = 2 % 2;
        int next = stepCounterA + 83;
        stepCounterB = next % 128;
        int parity = next % 2;
        // The timer starts only after the base startTracking succeeds, so a failed start leaves no
        // timer running to restart the scan.
        if (super.startTracking(viewcpy) == false) {
            int after = stepCounterB + 19;
            stepCounterA = after % 128;
            int afterParity = after % 2;
            return false;
        } else {
            logger.finest(decodeText("", Gravity.getAbsoluteGravity(0, 0) + 1).intern());
            // Starts timerListener with 60000L; each tick calls pulse().
            timerControl.startTimer(timerListener, 60000L);
            int after = stepCounterB + 43;
            stepCounterA = after % 128;
            int afterParity = after % 2;
            return true;
        }
    }


    @Override
    public final String getName() {
        int zero = 2 % 2;
        int next = stepCounterB + 33;
        stepCounterA = next % 128;
        int parity = next % 2;
        // The name is interned; the counters are advanced before and after the decode.
        String name = decodeText("", TextUtils.getOffsetAfter("", 0) + 1).intern();
        int after = stepCounterA + 39;
        stepCounterB = after % 128;
        if (after % 2 == 0) {
            ((SensorScanTask) null).superHashCode();
            throw null;
        }
        return name;
    }

    // Decodes an obfuscated string literal; the first four characters are the mask.
    private static String decodeText(String text, int length) {
        char[] chars = text == null ? null : text.toCharArray();
        String result;
        // position and offset are static fields of CharShuffler, so the lock keeps concurrent
        // decodes from interleaving them.
        synchronized (CharShuffler.lock) {
            // prepare receives the seed, the input and the requested length; the loop below then
            // rewrites every char from index 4 onward.
            char[] shuffled = CharShuffler.prepare(seedKey, chars, length);
            CharShuffler.position = 4;

            while (CharShuffler.position < shuffled.length) {
                CharShuffler.offset = CharShuffler.position - 4;
                // The char at position p is XORed with mask char p % 4 and with (p - 4) * seedKey,
                // then narrowed to char; for example, at p = 5 the offset is 1 and the mask char
                // is shuffled[1].
                shuffled[CharShuffler.position] = (char) (int) (shuffled[CharShuffler.position] ^ shuffled[CharShuffler.position % 4]
                        ^ CharShuffler.offset * seedKey);
                ++CharShuffler.position;
            }

            // The four mask chars are dropped, so the result has shuffled.length - 4 chars;
            // prepare must return at least four chars or the count goes negative.
            result = new String(shuffled, 4, shuffled.length - 4);
        }

        return result;
    }

    /**
     * Returns the base class's hashCode to this class's own code.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
