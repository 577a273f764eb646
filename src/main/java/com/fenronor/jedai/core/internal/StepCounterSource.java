/*
 * Singleton sensor source for the platform step counter sensor. start runs the base start first
 * and then registers a listener on the injected @Named("manager") Handler. stop runs the base stop
 * and then unregisters the same listener. The listener sends each step-counter reading, cast to
 * int, to stepDetector.stepListener together with the current time from SystemTime. getName
 * derives its string through decodeString, a pairwise 16-round char cipher that locks on
 * FeistelStringCipher and reads its shared cursor.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class StepCounterSource extends SensorSource {
  /**
   * Package-private and final; the listener reads it through StepCounterSource.this on each event.
   */
  final StepDetector stepDetector;

  /**
   * Sensor callbacks are delivered on this handler's thread, not on the thread that called start.
   */
  private final Handler handler;

  /**
   * The same listener instance has to be passed to registerListener and unregisterListener, or the
   * unregister call will not remove it.
   */
  private final SensorEventListener sensorListener;

  @Inject
  public StepCounterSource(Context context, SensorManager sensorManager,
      DeviceProperties deviceProperties, SystemTime systemTime,
      StepDetector stepDetector, @Named("manager") Handler handler) {
    super(context, sensorManager, deviceProperties, systemTime);
    // Forwards step counter readings together with the current time.
    sensorListener = new SensorEventListener() {
      @Override
      public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type are ignored.
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
          // The step counter reports a cumulative float count in values[0]. It is cast to int and
          // paired with the wall-clock time read at delivery.
          StepCounterSource.this.stepDetector.stepListener.onStepEvent((int) event.values[0],
              StepCounterSource.this.getSystemTime().currentTimeMillis());
        }
      }

      @Override
      public void onAccuracyChanged(Sensor sensor, int accuracy) {
      }
    };
    this.stepDetector = stepDetector;
    this.handler = handler;
  }

  @Override
  public final String getName() {
    int length;
    int unused = 2 % 2;
    // Shares the leap-frog counters: counterB becomes (counterA + 23) % 128, and its parity
    // chooses the length formula. For example, counterA = 0 gives step 23, which is odd, so the
    // length is (getTapTimeout() >> 16) + 12.
    int step = counterA + 23;
    counterB = step % 128;
    if (step % 2 == 0) {
      length = 7 << (ViewConfiguration.getTapTimeout() >> 103);
    } else {
      length = (ViewConfiguration.getTapTimeout() >> 16) + 12;
    }
    String intern = decodeString("", length).intern();
    int next = counterB + 43;
    counterA = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
    return intern;
  }

  // Decrypts the given characters pairwise with TEA rounds and returns the first endIndex characters.
  private static String decodeString(String originalStringObject, int endIndex) {
    char[] input = originalStringObject != null ? originalStringObject.toCharArray() : null;
    String result;
    // Holding FeistelStringCipher.lock keeps the shared static index from being moved by another
    // caller partway through.
    synchronized (FeistelStringCipher.lock) {
      char[] output = new char[input.length];
      FeistelStringCipher.index = 0;
      char[] block = new char[2];
      while (FeistelStringCipher.index < input.length) {
        block[0] = input[FeistelStringCipher.index];
        block[1] = input[FeistelStringCipher.index + 1];
        int sum = 58224;
        for (int round = 0; round < 16; round++) {
          char right = block[1];
          char left = block[0];
          // The halves are processed as chars, so every round's result wraps modulo 65536.
          char newRight = (char) (right - (left + sum ^ (left << 4) + keyC ^ (left >>> 5) + keyD));
          block[1] = newRight;
          int mixed = newRight + sum ^ (newRight << 4) + keyA;
          block[0] = (char) (left - ((newRight >>> 5) + keyB ^ mixed));
          sum -= 40503;
        }
        output[FeistelStringCipher.index] = block[0];
        output[FeistelStringCipher.index + 1] = block[1];
        FeistelStringCipher.index += 2;
      }
      // Only the first endIndex decoded chars are kept.
      result = new String(output, 0, endIndex);
    }
    return result;
  }

  @Override
  public final boolean start(SessionEvent sessionEvent) {
    int unused = 2 % 2;
    int step = counterB + 103;
    counterA = step % 128;
    int parity = step % 2;
    // If the base start fails, no listener is registered and start returns false.
    if (!super.start(sessionEvent)) {
      int next = counterA + 21;
      counterB = next % 128;
      int nextParity = next % 2;
      return false;
    }
    // Delay 3 is SensorManager.SENSOR_DELAY_NORMAL. A null sensor or a refused registration
    // returns false.
    if (getSensor() != null && getSensorManager().registerListener(this.sensorListener, getSensor(), 3, this.handler)) {
      int next = counterB + 11;
      counterA = next % 128;
      int nextParity = next % 2;
      return true;
    }
    return false;
  }

  @Override
  public final boolean stop() {
    int unused = 2 % 2;
    int step = counterA + 67;
    counterB = step % 128;
    int parity = step % 2;
    // The listener is unregistered only when the base stop succeeds.
    if (!super.stop()) {
      int next = counterA + 17;
      counterB = next % 128;
      if (next % 2 == 0) {
        ((StepCounterSource) null).superHashCode();
        throw null;
      }
      return false;
    }
    getSensorManager().unregisterListener(this.sensorListener);
    int next = counterA + 39;
    counterB = next % 128;
    int nextParity = next % 2;
    return true;
  }

  private int superHashCode() {
    return super.hashCode();
  }

  /**
   * counterA starts at 0 and counterB at 1, and the getName, start and stop methods all update
   * them.
   */
  private static int counterA;
  private static int counterB = 1;
  private static char keyA = '\ufd9f';
  private static char keyB = '\ua596';
  private static char keyC = '\ub292';
  private static char keyD = '\u2995';
}
