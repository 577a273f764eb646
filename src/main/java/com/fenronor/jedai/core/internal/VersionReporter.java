/*
 * Defines a reporter contract with resolve and report, plus a static helper,
 * Reporter.reportChecked, that forwards flags and a version code to report with an empty name.
 * reportChecked throws UnsupportedOperationException for a non-null versionCallbacks, using a
 * message built by the private decode routine. It also updates two static counters, one before the
 * report call and one after. decode runs a four-slot state and carry stream over its text and XORs
 * each result with three static masks.
 */
package com.fenronor.jedai.core.internal;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

public interface VersionReporter {

  long resolve(ReportEntry result);

  void report(long flags, long versionCode, String name);

  final class Reporter {
    private static int intMask;
    private static int counter = 1;
    private static char charMask;
    private static long longMask = 3753752156042749563L;
    private static int counterSeed;

    public static void reportChecked(VersionReporter reporter,
                                     long flags,
                                     long versionCode,
                                     Object versionCallbacks) {
      int unused = 2 % 2;
      // On a first call with counterSeed at 0, next is 109 and counter becomes 109. Afterwards,
      // after is 190, counterSeed becomes 62, and 190 is even, so nothing is thrown.
      int next = counterSeed + 109;
      counter = next % 128;
      int parity = next % 2;
      // A non-null versionCallbacks ends the call before report runs.
      if (versionCallbacks != null) {
        throw new UnsupportedOperationException(decode("",
            "", -233352368 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
            "", (char) (18819 - KeyEvent.normalizeMetaState(0))).intern());
      }

      // report is reached only when versionCallbacks is null, and it always receives the empty
      // string as the name.
      reporter.report(flags, versionCode, "");
      int after = counter + 81;
      counterSeed = after % 128;
      // When after is odd, throw null raises NullPointerException, after the report has already
      // been sent.
      if (after % 2 != 0) {
        throw null;
      }
    }

    // Stream decoding driven by a four-char state and carry
    private static String decode(String text, String seeds, int shift, String carries, char mask) {
      char[] carryChars = carries != null ? carries.toCharArray() : null;
      char[] seedChars = seeds != null ? seeds.toCharArray() : null;
      char[] textChars = text != null ? text.toCharArray() : null;
      String decoded;
      synchronized (StreamCipherState.lock) {
        // Cloning keeps the seed and carry strings' arrays unchanged by the mixing. A null seeds
        // or carries throws NullPointerException here.
        char[] state = seedChars.clone();
        char[] carry = carryChars.clone();
        state[0] = (char) (mask ^ state[0]);
        carry[2] += (char) shift;
        int length = textChars.length;
        char[] out = new char[length];
        StreamCipherState.index = 0;
        while (StreamCipherState.index < length) {
          // Slots rotate modulo 4. At index 0 the step reads state[0] and carry[2] and writes slot
          // 3. At index 1 it reads state[1] and carry[3] and writes slot 0.
          int nextSlot = (StreamCipherState.index + 2) % 4;
          int lastSlot = (StreamCipherState.index + 3) % 4;
          // The new value is (state times 32718 plus carry) modulo 65535. The carry for the last
          // slot is the integer quotient by 65535 and is computed from that slot's old state.
          StreamCipherState.value = (char) ((state[StreamCipherState.index % 4] * 32718 + carry[nextSlot]) % 65535);
          carry[lastSlot] = (char) ((state[lastSlot] * 32718 + carry[nextSlot]) / 65535);
          state[lastSlot] = StreamCipherState.value;
          int position = StreamCipherState.index;
          char c = textChars[StreamCipherState.index];
          // Because longMask is a long, the XOR is computed in long and the char cast keeps only
          // its low 16 bits.
          out[position] = (char) (state[lastSlot] ^ c ^ longMask ^ intMask ^ charMask);
          StreamCipherState.index++;
        }
        decoded = new String(out);
      }
      return decoded;
    }
  }
}
