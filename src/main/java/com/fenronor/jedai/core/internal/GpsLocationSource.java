/*
 * Builds a location source whose two constructor strings and reported name come from decodeString,
 * a pairwise 16-round char cipher run under a lock shared through FeistelStringCipher. The
 * constructor hands the injected dependencies and both strings to BaseLocationSource. getName
 * advances two static counters, and their parity picks the length passed to decodeString.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Handler;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.common.DeviceProperties;

import javax.inject.Inject;
import javax.inject.Named;

public final class GpsLocationSource extends BaseLocationSource {
  @Inject
  public GpsLocationSource(Context context, DeviceProperties deviceProperties,
      LocationManager locationManager, ActivityDataController activityDataController,
      @Named("manager") Handler handler) {
    // Both strings are built by decodeString and interned, so equal results share one String
    // instance.
    super(context, deviceProperties, locationManager,
        decodeString("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 7).intern(),
        decodeString("", android.os.Process.getGidForName("") + 40).intern(), activityDataController, handler);
  }

  @Override
  public final String getName() {
    int unused = 2 % 2;
    // counterA and counterB leap-frog. Each call stores (counterA + 41) % 128 in counterB, then
    // (counterB + 57) % 128 in counterA. Starting from counterA = 1, step is 42, which is even, so
    // the length is Color.green(0) + 7 = 7.
    int step = counterA + 41;
    counterB = step % 128;
    String intern = decodeString("",
        step % 2 != 0 ? 101 >> Color.green(1) : Color.green(0) + 7).intern();
    int next = counterB + 57;
    counterA = next % 128;
    int parity = next % 2;
    return intern;
  }

  // Decrypts the given characters pairwise with TEA rounds and returns the first endIndex characters.
  private static String decodeString(String originalStringObject, int endIndex) {
    char[] input = originalStringObject != null ? originalStringObject.toCharArray() : null;
    String result;
    // The lock guards FeistelStringCipher.index, a static cursor shared by every caller of the
    // cipher, so two threads cannot interleave on it.
    synchronized (FeistelStringCipher.lock) {
      char[] output = new char[input.length];
      FeistelStringCipher.index = 0;
      char[] block = new char[2];
      // Each pass reads index and index + 1, so the input is consumed two chars at a time and its
      // length has to be even.
      while (FeistelStringCipher.index < input.length) {
        block[0] = input[FeistelStringCipher.index];
        block[1] = input[FeistelStringCipher.index + 1];
        int sum = 58224;
        for (int round = 0; round < 16; round++) {
          char right = block[1];
          char left = block[0];
          // The arithmetic runs on ints and is cast back to char, so each half wraps modulo 65536.
          char newRight = (char) (right - (left + sum ^ (left << 4) + keyC ^ (left >>> 5) + keyD));
          block[1] = newRight;
          int mixed = newRight + sum ^ (newRight << 4) + keyA;
          block[0] = (char) (left - ((newRight >>> 5) + keyB ^ mixed));
          // sum starts at 58224 and drops by 40503 after each of the 16 rounds, wrapping as an
          // int.
          sum -= 40503;
        }
        output[FeistelStringCipher.index] = block[0];
        output[FeistelStringCipher.index + 1] = block[1];
        FeistelStringCipher.index += 2;
      }
      // endIndex has to be at most the input length, or the String constructor throws.
      result = new String(output, 0, endIndex);
    }
    return result;
  }

  /**
   * These two fields are the shared call counters that getName updates; counterA starts at 1 and
   * counterB at 0.
   */
  private static int counterA = 1;
  private static int counterB;
  /**
   * These four chars are the round keys. keyC and keyD mix the left half into the right, and keyA
   * and keyB mix the new right half into the left.
   */
  private static char keyA = '\u205e';
  private static char keyB = '\uf9a4';
  private static char keyC = '\uf21c';
  private static char keyD = '\uc398';
}
