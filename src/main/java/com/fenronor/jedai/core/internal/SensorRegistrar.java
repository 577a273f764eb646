/*
 * Registers one SensorEventListener for the device's default type-1 sensor through Android's
 * SensorManager, on top of SensorSource's own register and unregister bookkeeping. isAvailable
 * looks up and caches the sensor, and register needs that cached value, so isAvailable must run
 * first. register converts a SensorRequest's rate in Hz and latency in milliseconds into the
 * microsecond arguments registerListener takes.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;

/**
 * Registers the accelerometer sensor listener.
 */
public final class SensorRegistrar extends SensorSource {
  /**
   * Static and shared by every instance, these counters are updated without locking; each method
   * adds a constant and keeps the result modulo 128, and parity steers some branches.
   */
  private static int cycleIndex = 1;
  private static int cycleState;
  private static char[] encodedChars = {};
  /**
   * Stays null until isAvailable finds a sensor; register returns false while it is null.
   */
  private Sensor sensor;
  private SensorManager sensorManager;
  private ListenerHolder<SensorEventListener> listenerRegistry;

  @Inject
  public SensorRegistrar(SensorManager sensorManager, SensorListenerHolder listenerRegistry) {
    this.sensorManager = sensorManager;
    this.listenerRegistry = listenerRegistry;
  }

  @Override
  public boolean isAvailable() {
    int i = 2 % 2;
    // Type 1 is Sensor.TYPE_ACCELEROMETER. The lookup result is stored even when null, so a later
    // call can clear a sensor found earlier.
    if ((this.sensor = this.sensorManager.getDefaultSensor(1)) != null) {
      // With a sensor present the answer follows counter parity: from the initial cycleIndex of 1,
      // step is 26, which is even, so the first call returns true.
      int step = cycleIndex + 25;
      cycleState = step % 128;
      return step % 2 == 0;
    }
    int step = cycleIndex + 47;
    cycleState = step % 128;
    int parity = step % 2;
    return false;
  }

  @Override
  public String getTag() {
    int i = 2 % 2;
    int step = cycleState + 67;
    cycleIndex = step % 128;
    int parity = step % 2;
    String tag = decode("", true, new int[]{})
        .intern();
    int nextStep = cycleIndex + 9;
    cycleState = nextStep % 128;
    int nextParity = nextStep % 2;
    return tag;
  }

  @Override
  public boolean register(Mergeable request) {
    int i = 2 % 2;
    // SensorSource's own registration must succeed first; otherwise nothing reaches the
    // SensorManager.
    boolean registered = super.register(request);
    int samplingPeriodUs = 0;
    if (!registered) {
      return false;
    }
    if (this.sensor != null) {
      int step = cycleIndex + 121;
      cycleState = step % 128;
      int rateHz;
      int maxReportLatencyUs;
      // Both branches cast the request to SensorRequest, so another Mergeable throws
      // ClassCastException. They differ only in how the latency is derived.
      if (step % 2 != 0) {
        SensorRequest sensorRequest = (SensorRequest) request;
        rateHz = sensorRequest.getRateHz();
        maxReportLatencyUs = sensorRequest.getMaxLatencyMillis() >> 23943;
        // A non-positive rate registers with a sampling period of 0, which also keeps the division
        // below from dividing by zero.
        if (rateHz <= 0) {
          return this.sensorManager.registerListener(this.listenerRegistry.getListener(), this.sensor, samplingPeriodUs, maxReportLatencyUs);
        }
      } else {
        SensorRequest sensorRequest = (SensorRequest) request;
        rateHz = sensorRequest.getRateHz();
        maxReportLatencyUs = sensorRequest.getMaxLatencyMillis() * 1000;
        if (rateHz <= 0) {
          return this.sensorManager.registerListener(this.listenerRegistry.getListener(), this.sensor, samplingPeriodUs, maxReportLatencyUs);
        }
      }
      // Sampling period in microseconds from a rate in Hz
      samplingPeriodUs = (int) (1000 / rateHz * 1000L);
      int nextStep = cycleState + 13;
      cycleIndex = nextStep % 128;
      int parity = nextStep % 2;
      // The period uses integer division before widening: 50 Hz gives 1000 / 50 = 20, times 1000
      // is 20000 microseconds, and rates above 1000 Hz give 0.
      return this.sensorManager.registerListener(this.listenerRegistry.getListener(), this.sensor, samplingPeriodUs, maxReportLatencyUs);
    }
    return false;
  }

  @Override
  public boolean unregister() {
    int i = 2 % 2;
    // When SensorSource reports nothing to unregister, the SensorManager is left untouched.
    if (!super.unregister()) {
      int step = cycleIndex + 63;
      int state = cycleState = step % 128;
      int parity = step % 2;
      int nextStep = state + 33;
      cycleIndex = nextStep % 128;
      int nextParity = nextStep % 2;
      return false;
    }
    this.sensorManager.unregisterListener(this.listenerRegistry.getListener());
    return true;
  }

  /**
   * params holds offset, length, shift and rotation in that order; length chars from encodedChars
   * are rebuilt, rotated, optionally reversed, then shifted down.
   */
  private static String decode(String input, boolean reverse, int[] params) {
    try {
      byte[] bits = input != null ? input.getBytes("ISO-8859-1") : null;
      String str;
      // FlagHolderB.position is a shared static cursor used by every loop, so the whole transform
      // runs under FlagHolderB.lock.
      synchronized (FlagHolderB.lock) {
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(encodedChars, offset, chars, 0, length);
        if (bits != null) {
          char[] decoded = new char[length];
          FlagHolderB.position = 0;
          char previous = 0;
          while (FlagHolderB.position < length) {
            // Each output char is twice the source char, plus this byte's bit, minus the previous
            // output char; input must hold at least length bytes.
            if (bits[FlagHolderB.position] == 1) {
              decoded[FlagHolderB.position] = (char) ((chars[FlagHolderB.position] << 1) + 1 - previous);
            } else {
              decoded[FlagHolderB.position] = (char) ((chars[FlagHolderB.position] << 1) - previous);
            }
            previous = decoded[FlagHolderB.position];
            FlagHolderB.position++;
          }
          chars = decoded;
        }
        // Rotating by r moves the first r chars to the end: abcde with rotation 2 becomes cdeab.
        if (rotation > 0) {
          char[] copy = new char[length];
          System.arraycopy(chars, 0, copy, 0, length);
          System.arraycopy(copy, 0, chars, length - rotation, rotation);
          System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reverse) {
          char[] reversed = new char[length];
          FlagHolderB.position = 0;
          while (FlagHolderB.position < length) {
            reversed[FlagHolderB.position] = chars[(length - FlagHolderB.position) - 1];
            FlagHolderB.position++;
          }
          chars = reversed;
        }
        if (shift > 0) {
          FlagHolderB.position = 0;
          while (FlagHolderB.position < length) {
            chars[FlagHolderB.position] = (char) (chars[FlagHolderB.position] - params[2]);
            FlagHolderB.position++;
          }
        }
        str = new String(chars);
      }
      return str;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
