/*
 * Singleton sensor source that uses the step counter sensor to drive a JedAITask. The constructor
 * sets up the task so that, when it runs, it registers a listener on the default step counter
 * sensor. handleEvent starts the task once the base class accepts a session event, and stop()
 * unregisters the listener once the base class agrees to stop. The listener itself stops the task
 * after the first step counter reading. Log messages and the source name are produced at runtime
 * by decryptString, which serialises access to shared cipher state.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.service.JedAITask;
import com.fenronor.jedai.core.service.JedAITaskWork;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StepCountTracker extends SensorSource {

    // Control-flow counters, updated on every call
    private static int secondaryCounter;
    private static int primaryCounter;

    // Keys of the string cipher
    private static char key1;
    private static char key2;
    private static char key3;
    private static char key0;

    static final JedAILogger logger;
    final JedAITask task;
    final SensorEventListener sensorListener;
    private final JedAITaskWork taskWork;

    static {
        primaryCounter = 1;
        // Keys must be set before anything calls decryptString, so this runs first in the static
        // initialiser.
        initKeys();
        logger = JedAILogger.getLogger(StepCountTracker.class);
        int next = secondaryCounter + 21;
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            ((StepCountTracker) null).superHashCode();
            throw null;
        }
    }

    @Inject
    public StepCountTracker(Context context, SensorManager sensorManager, DeviceProperties p, SystemTime systemTime, final JedAITask task) {
        super(context, sensorManager, p, systemTime);
        // The listener is created before the task is initialised, because the task work below
        // registers it.
        this.sensorListener = (new SensorEventListener() {
            private boolean stopped = false;

            public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            public final void onSensorChanged(SensorEvent event) {
                // Type 19 is Android's step counter sensor. The stopped flag makes the listener
                // stop the task only once, even if the sensor keeps delivering readings until it
                // is unregistered.
                if (event.sensor.getType() == 19 && !this.stopped) {
                    task.stop();
                    this.stopped = true;
                }

            }
        });
        // Registers the step counter listener when the task runs
        this.taskWork = new JedAITaskWork() {
            // Runs each time the task performs its work. It registers the listener at normal delay
            // on the default step counter sensor, and returns whether that registration succeeded.
            public final boolean doWork(JedAITask currentTask) {
                SensorManager manager = getSensorManager();
                return manager.registerListener(sensorListener, manager.getDefaultSensor(19), SensorManager.SENSOR_DELAY_NORMAL);
            }
        };
        this.task = task;
        // The task gets the work object, whether a foreground notification is present, the value
        // 3000, and a handler bound to the main looper.
        task.init(this.taskWork, JedAIApiWrapperThreadSafe.hasForegroundNotification(), 3000L, new Handler(Looper.getMainLooper()));
    }

    @Override
    public final boolean handleEvent(SessionEvent event) {
        int next = primaryCounter + 71;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            super.handleEvent(event);
            ((StepCountTracker) null).superHashCode();
            throw null;
        }
        // When the base class rejects the event, the task is not started and false is returned.
        if (!super.handleEvent(event)) {
            next = primaryCounter + 17;
            secondaryCounter = next % 128;
            return false;
        }
        logger.finest(decryptString("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 36).intern());
        // Starting the task leads to taskWork.doWork, which registers the sensor listener.
        this.task.start();
        return true;
    }

    @Override
    public final String getName() {
        int next = secondaryCounter + 87;
        primaryCounter = next % 128;
        long now = SystemClock.elapsedRealtimeNanos();
        // The name comes from decryptString and is interned, so repeated calls return the same
        // String instance.
        String name = decryptString("", 24 - (now < 0L ? -1 : (now == 0L ? 0 : 1))).intern();
        next = primaryCounter + 37;
        secondaryCounter = next % 128;
        return name;
    }

    @Override
    public final boolean stop() {
        int next = primaryCounter + 125;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            boolean stopped = super.stop();
            int divisionByZero = 93 / 0;
            if (stopped) {
                logger.finest(decryptString("", TextUtils.indexOf("", '0') + 39).intern());
                // Only unregisters once the base class reports a successful stop; the task itself
                // is not stopped here.
                this.getSensorManager().unregisterListener(this.sensorListener);
                return true;
            }
        } else if (super.stop()) {
            logger.finest(decryptString("", TextUtils.indexOf("", '0') + 39).intern());
            this.getSensorManager().unregisterListener(this.sensorListener);
            return true;
        }

        next = secondaryCounter + 3;
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            int divisionByZero = 17 / 0;
        }
        // Reached only when super.stop() returned false, so the listener stays registered.
        return false;
    }

    // Decrypts an obfuscated string with a TEA-like block cipher
    private static String decryptString(String str, int length) {
        // Input is processed two characters at a time, and each pair is read from index and
        // index+1.
        char[] chars = str != null ? str.toCharArray() : null;
        // CipherState.index is shared static state. Holding the lock keeps concurrent calls from
        // moving each other's position through the array.
        synchronized (CipherState.lock) {
            char[] result = new char[chars.length];
            CipherState.index = 0;
            char[] block = new char[2];
            while (CipherState.index < chars.length) {
                block[0] = chars[CipherState.index];
                block[1] = chars[CipherState.index + 1];
                // Each pair gets 16 rounds. The running sum starts at 58224 and drops by 40503
                // after every round, so it is the same for every pair.
                int sum = 58224;

                for (int round = 0; round < 16; round++) {
                    char first = block[0];
                    // Each round first updates the second character from the first, then updates
                    // the first from the new second, using all four keys.
                    char second = (char) (block[1] - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    block[1] = second;
                    int mixed = second + sum ^ (second << 4) + key0;
                    block[0] = (char) (first - ((second >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }

                result[CipherState.index] = block[0];
                result[CipherState.index + 1] = block[1];
                CipherState.index += 2;
            }

            // Only the first length characters of the result are returned, which lets the caller
            // trim the output.
            return new String(result, 0, length);
        }
    }

    static void initKeys() {
        key3 = '\uf1f9';
        key1 = '\uc15c';
        key2 = '\u9974';
        key0 = '\u5e55';
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
