/*
 * Declares lookups that return a ConfigurationEntry either by a long id or by an int direction
 * plus a long time, in find, read, write, close, open, seek and skip variants. The nested Manifest
 * class adds checkedFind, which forwards the id as the time argument to openAt with direction -1
 * once its extra argument is null. Its decode helper builds a String from a char array by
 * transforming the characters two at a time under a shared lock.
 */
package com.fenronor.jedai.core.internal;

import android.view.View;

public interface ConfigurationContext {
  /**
   * The id forms and the direction-and-time forms share names, so a call with one long selects the
   * id form and a call with an int and a long selects the other.
   */
  ConfigurationEntry findAt(long id);

  ConfigurationEntry readAt(long id);

  ConfigurationEntry writeAt(long id);

  ConfigurationEntry closeAt(long id);

  ConfigurationEntry openAt(long id);

  ConfigurationEntry findAt(int direction, long time);

  ConfigurationEntry readAt(int direction, long time);

  ConfigurationEntry writeAt(int direction, long time);

  ConfigurationEntry closeAt(int direction, long time);

  ConfigurationEntry seekAt(int direction, long time);

  ConfigurationEntry skipAt(int direction, long time);

  ConfigurationEntry openAt(int direction, long time);

  public final class Manifest {
    /**
     * keyA to keyD are the four char constants mixed into every round of decode, so changing any
     * one of them changes every string it produces.
     */
    private static char keyA = '\ua810';
    private static char keyB = '\u85bc';
    /**
     * stateA and stateB are rewritten on each checkedFind call and stay in the range 0 to 127
     * because of the modulo 128.
     */
    private static int stateA;
    private static int stateB = 1;
    private static char keyC = '\uf069';
    private static char keyD = '\u569f';

    // Calls openAt with a direction of -1; any extra argument is rejected.
    public static ConfigurationEntry checkedFind(ConfigurationContext context, long id, Object obj) {
      int resolveSizeAndState = 2 % 2;
      int i = stateB + 7;
      stateA = i % 128;
      int i2 = i % 2;
      if (obj != null) {
        throw new UnsupportedOperationException(decode("", 88 - View.resolveSizeAndState(0, 0, 0)).intern());
      }
      // The id is passed as the time parameter of the direction-and-time overload, not to the
      // single-argument openAt.
      ConfigurationEntry result = context.openAt(-1, id);
      int i3 = stateA + 51;
      stateB = i3 % 128;
      if (i3 % 2 == 0) {
        int i4 = 45 / 0;
      }
      return result;
    }

    // Decrypts an encoded string literal.
    private static String decode(String str, int stringLen) {
      String charStringBuffer;
      char[] ch1;
      char[] chars = (char[]) (str != null ? str.toCharArray() : str);
      // The lock guards FlagHolderG.position, a static cursor shared by every decode call, so two
      // threads cannot advance the same position at once.
      synchronized (FlagHolderG.lock) {
        ch1 = new char[chars.length];
        FlagHolderG.position = 0;
        char[] resultArray = new char[2];
        // Characters are consumed in pairs and position + 1 is read on every pass, so the input
        // length has to be even.
        while (FlagHolderG.position < chars.length) {
          resultArray[0] = chars[FlagHolderG.position];
          resultArray[1] = chars[FlagHolderG.position + 1];
          int sum = 58224;
          // Each pair goes through 16 rounds, and sum is lowered by a fixed step after each round
          // with ordinary int wraparound.
          for (int index = 0; index < 16; index++) {
            char tempChar = resultArray[1];
            char temp1 = resultArray[0];
            resultArray[1] = (char) (tempChar - (((temp1 << 4) + keyC) ^ (temp1 + sum) ^ ((temp1 >>> 5) + keyA)));
            char c0 = resultArray[1];
            resultArray[0] = (char) (temp1 - ((((c0 << 4) + keyD) ^ (c0 + sum)) ^ ((c0 >>> 5) + keyB)));
            sum -= 40503;
          }
          ch1[FlagHolderG.position] = resultArray[0];
          ch1[FlagHolderG.position + 1] = resultArray[1];
          FlagHolderG.position += 2;
        }
        // Only the first stringLen transformed characters become the result, and the rest of ch1
        // is dropped.
        charStringBuffer = new String(ch1, 0, stringLen);
      }
      return charStringBuffer;
    }
  }
}
