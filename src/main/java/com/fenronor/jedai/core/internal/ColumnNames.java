/*
 * Supplies SCHEMA_PARTS, a one-element array set once during class initialization, alongside the
 * column names inherited from BaseColumns. The first static block fills table before the second
 * one calls decode, which reads it. decode rebuilds a string from a slice of table through a fixed
 * series of steps. It holds CipherIndex.lock because every call uses the shared static
 * CipherIndex.index as its loop counter.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

public final class ColumnNames implements BaseColumns {
  private static int offset = 0;
  private static int stateIndex = 1;
  public static final String[] SCHEMA_PARTS;
  private static char[] table;

  static void initTable() {
    table = new char[]{};
  }


  static {
    initTable();
  }

  /**
   * Rethrows any Throwable without declaring it. The cast to T is erased, so a checked exception,
   * such as one from getBytes, leaves decode unwrapped.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  // Decodes a string from a slice of the character table.
  private static String decode(String string, boolean reverse, int[] params) {
    try {
      String properties;
      synchronized(CipherIndex.lock) {
        byte[] ba = string == null ? null : string.getBytes("");
        // params must hold at least four values: the start index in table, the length, a value to
        // subtract and a rotation amount.
        int offset = params[0];
        int length = params[1];
        int alter = params[2];
        int algoId = params[3];
        char[] cipher = table;
        char[] plainTxt = new char[length];
        System.arraycopy(cipher, offset, plainTxt, 0, length);
        if (ba != null) {
          char[] finalKey = new char[length];
          char previousKey = (char)0;
          CipherIndex.index = 0;
          while(CipherIndex.index < length) {
            if (ba[CipherIndex.index] == 1) {
                // Each char becomes twice the table char, plus one where the matching byte is 1,
                // minus the previous result. For example, table chars 3 and 5 with bytes 1 and 0
                // give 7, then 10 - 7 = 3. ba needs at least length bytes.
                finalKey[CipherIndex.index] = (char)((((int)plainTxt[CipherIndex.index] << 1) + 1) - previousKey);
            } else {
                finalKey[CipherIndex.index] = (char)(((int)plainTxt[CipherIndex.index] << 1) - previousKey);
            }
            previousKey = finalKey[CipherIndex.index];
            CipherIndex.index++;
          }
          plainTxt = finalKey;
        }
        if (algoId > 0) {
          char[] c = new char[length];
          System.arraycopy(plainTxt, 0, c, 0, length);
          // Rotates left by algoId: for length 5 and algoId 2, abcde becomes cdeab.
          System.arraycopy(c, 0, plainTxt, length-algoId, algoId);
          System.arraycopy(c, algoId, plainTxt, 0, length-algoId);
        }
        if (reverse) {
          char[] rev = new char[length];
          CipherIndex.index = 0;
          while(CipherIndex.index < length) {
            rev[CipherIndex.index] = (char)plainTxt[length-CipherIndex.index-1];
            CipherIndex.index++;
          }
          plainTxt = rev;
        }
        if (alter > 0) {
          CipherIndex.index = 0;
          while(CipherIndex.index < length) {
            plainTxt[CipherIndex.index] = (char)((int)plainTxt[CipherIndex.index] - params[2]);
            CipherIndex.index++;
          }
        }
        properties = new String(plainTxt);
      }
      return properties;
    } catch (Throwable e) {
        throw sneakyThrow(e);
    }
  }

  static {
    String[] s      = {  decode("", true, new int[]{}).intern(),
                         decode("", true, new int[]{}).intern(),
                         decode("", false, new int[]{}).intern(),
                         decode("", true, new int[]{}).intern()
                      };
    SCHEMA_PARTS = new String[]{ OnFailureListener.getVersion(decode("", true, new int[]{}).intern(), decode("", true, new int[]{}).intern())};
    int i = offset + 23;
    stateIndex = i % 128;
    // offset is never written, so this branch is not taken
    if (i % 2 == 0) {
      ((ColumnNames) null).baseHashCode();
      throw null;
    }
  }

  private int baseHashCode() {
    return super.hashCode();
  }
}
