/*
 * Builds two public string arrays, MANIFEST_NAMES and VERSION_NAMES, inside the static initializer
 * by decoding packed text and joining each decoded suffix onto one shared decoded prefix through
 * NameParts.join. initKeys has to run before any decode call, because it fills the shared encoded
 * buffer and the four char keys that the decoders read. decodeBytes takes a slice of that buffer
 * and transforms it in four ordered steps. decodeChars runs a sixteen-round mix over pairs of
 * chars and trims the result to a requested length. Each decoder holds its own lock while it
 * drives a shared static loop index.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;

/**
 * Holds string tables that are decoded when the class is loaded.
 */
public final class EncodedStrings extends StringTableBase {
  /**
   * Read only at the end of the static block. At its default of zero, next is 87, counter becomes
   * 87 and parity is 1.
   */
  private static int counterBase;
  /**
   * Source buffer that decodeBytes slices with params[0] and params[1]. It is null until initKeys
   * assigns it.
   */
  private static char[] encoded;

  public static final String[] MANIFEST_NAMES;
  public static final String[] VERSION_NAMES;

  /**
   * The four xorKey fields are read only by decodeChars and are set only in initKeys.
   */
  private static char xorKey1;
  private static char xorKey2;
  private static char xorKey3;
  private static char xorKey4;
  private static int counter = 1;

  static {
    // Must come first: every decodeBytes call reads encoded, and every decodeChars call reads the
    // xor keys, all of which initKeys sets.
    initKeys();
    String[] versionNames = new String[10];
    String[] manifestNames = new String[9];
    // Decoded once and reused as the first part of every manifest and version entry below.
    String prefix = decodeBytes("", true, new int[] {}).intern();
    // This table and the next one are decoded but never stored
    String[] firstTable = new String[12];
    firstTable[0] = decodeBytes("", false, new int[] {}).intern();
    firstTable[1] = decodeChars("", 16 - ExpandableListView.getPackedPositionType(0L)).intern();
    firstTable[2] = decodeBytes("", true, new int[] {}).intern();
    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
    firstTable[3] = decodeChars("", (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 7).intern();
    firstTable[4] = decodeBytes(null, true, new int[] {}).intern();
    firstTable[5] = decodeChars("", 12 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern();
    firstTable[6] = decodeBytes("", false, new int[] {}).intern();
    firstTable[7] = decodeChars("", 6 - KeyEvent.normalizeMetaState(0)).intern();
    firstTable[8] = decodeChars("", 4 - TextUtils.getOffsetAfter("", 0)).intern();
    firstTable[9] = decodeBytes("", true, new int[] {}).intern();
    firstTable[10] = decodeChars("", TextUtils.indexOf("", '0') + 4).intern();
    firstTable[11] = decodeChars("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7).intern();
    String[] secondTable = new String[13];
    secondTable[0] = decodeBytes("", false, new int[] {}).intern();
    float scrollFriction = ViewConfiguration.getScrollFriction();
    secondTable[1] = decodeChars("", 17 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern();
    secondTable[2] = decodeBytes("", true, new int[] {}).intern();
    long elapsedRealtime = SystemClock.elapsedRealtime();
    secondTable[3] = decodeChars("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 6).intern();
    secondTable[4] = decodeBytes(null, true, new int[] {}).intern();
    secondTable[5] = decodeChars("", 12 - View.MeasureSpec.getMode(0)).intern();
    secondTable[6] = decodeBytes("", false, new int[] {}).intern();
    secondTable[7] = decodeChars("", 6 - View.MeasureSpec.getMode(0)).intern();
    secondTable[8] = decodeChars("", 4 - ExpandableListView.getPackedPositionType(0L)).intern();
    secondTable[9] = decodeBytes("", true, new int[] {}).intern();
    secondTable[10] = decodeChars("", 2 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
    secondTable[11] = decodeChars("", 7 - TextUtils.getOffsetAfter("", 0)).intern();
    secondTable[12] = decodeBytes("", true, new int[] {}).intern();
    // Each slot is the shared prefix joined with its own decoded suffix, and NameParts.join
    // decides how the two parts combine.
    manifestNames[0] = NameParts.join(prefix,
        decodeBytes("", false, new int[] {}).intern());
    manifestNames[1] = NameParts.join(prefix,
        decodeChars("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 16).intern());
    manifestNames[2] = NameParts.join(prefix,
        decodeBytes("", true, new int[] {}).intern());
    manifestNames[3] = NameParts.join(prefix,
        decodeChars("", -16777209 - Color.rgb(0, 0, 0)).intern());
    manifestNames[4] = NameParts.join(prefix,
        decodeChars("", TextUtils.lastIndexOf("", '0', 0) + 13).intern());
    manifestNames[5] = NameParts.join(prefix,
        decodeBytes("", false, new int[] {}).intern());
    manifestNames[6] = NameParts.join(prefix,
        decodeChars("", TextUtils.getCapsMode("", 0, 0) + 6).intern());
    manifestNames[7] = NameParts.join(prefix,
        decodeBytes("", true, new int[] {}).intern());
    manifestNames[8] = NameParts.join(prefix, decodeBytes(null, true, new int[] {}).intern());
    // Assigned only after all nine slots are filled, so the static field points at a complete
    // array.
    MANIFEST_NAMES = manifestNames;
    versionNames[0] = NameParts.join(prefix,
        decodeBytes("", false, new int[] {}).intern());
    versionNames[1] = NameParts.join(prefix,
        decodeChars("", KeyEvent.getDeadChar(0, 0) + 16).intern());
    versionNames[2] = NameParts.join(prefix,
        decodeBytes("", true, new int[] {}).intern());
    versionNames[3] = NameParts.join(prefix,
        decodeChars("", 7 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern());
    versionNames[4] = NameParts.join(prefix,
        decodeChars("", TextUtils.lastIndexOf("", '0') + 13).intern());
    versionNames[5] = NameParts.join(prefix,
        decodeBytes("", false, new int[] {}).intern());
    float length = PointF.length(0.0F, 0.0F);
    versionNames[6] = NameParts.join(prefix,
        decodeChars("", 6 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern());
    versionNames[7] = NameParts.join(prefix, decodeBytes("", true, new int[] {}).intern());
    versionNames[8] = NameParts.join(prefix,
        decodeBytes("", true, new int[] {}).intern());
    versionNames[9] = NameParts.join(prefix, decodeBytes(null, true, new int[] {}).intern());
    // Same pattern as MANIFEST_NAMES, with ten slots filled before the field is set.
    VERSION_NAMES = versionNames;
    int next = counterBase + 87;
    counter = next % 128;
    int parity = next % 2;
  }

  /**
   * Sets the shared cipher inputs. The static block calls it first, ahead of any decode.
   */
  static void initKeys() {
    encoded = new char[]{
    };

    xorKey4 = '\u0F02';
    xorKey1 = '\uA5A2';
    xorKey2 = '\uA5C3';
    xorKey3 = '\uFBE7';
  }

  // params holds offset, length, key offset and rotation, in that order
  private static String decodeBytes(String encodedText, boolean reverse, int[] params) {
    // The steps run in a fixed order: rebuild from bytes, rotate left by params[3], optionally
    // reverse, then subtract params[2]. Reordering them changes the output.
    try {
      // If encodedText is null, b stays null and the byte rebuild below is skipped, so only the
      // slice itself is transformed.
      byte[] b = encodedText != null ? encodedText.getBytes("") : null;
      String decoded;
      // The lock guards ByteCipherState.index, a static counter that every loop in this method
      // reuses as its index.
      synchronized (ByteCipherState.lock) {
        int offset = params[0];
        int len = params[1];
        int keyOffset = params[2];
        int byteOffset = params[3];
        char[] data = EncodedStrings.encoded;
        char[] chars = new char[len];
        // Copies len chars starting at offset. If offset plus len runs past the end of encoded, an
        // ArrayIndexOutOfBoundsException is thrown.
        System.arraycopy(data, offset, chars, 0, len);

        if (b != null) {
          char[] res = new char[len];
          char prev = 0;
          // Each char becomes twice the slice char, plus one where the matching byte is 1, minus
          // the previous result. For example, slice 5,7 with bytes 1,0 gives 11, then 14 minus 11
          // gives 3.
          for (ByteCipherState.index = 0; ByteCipherState.index < len; ByteCipherState.index++) {
            if (b[ByteCipherState.index] == 1) {
              res[ByteCipherState.index] = (char) ((chars[ByteCipherState.index] << 1) + 1 - prev);
            } else {
              res[ByteCipherState.index] = (char) ((chars[ByteCipherState.index] << 1) - prev);
            }
            prev = res[ByteCipherState.index];
          }
          chars = res;
        }

        { // apply byteOffset
          // Rotates left by byteOffset: with len 5 and byteOffset 2, abcde becomes cdeab. A
          // byteOffset larger than len makes the copy length negative and throws.
          if (byteOffset > 0) {
            char[] res = new char[len];
            System.arraycopy(chars, 0 , res, 0, len);
            System.arraycopy(res, 0, chars, len - byteOffset, byteOffset);
            System.arraycopy(res, byteOffset, chars, 0, len - byteOffset);
          }
        }

        if (reverse) {
          // Reversal writes into a new array instead of swapping in place, so the source stays
          // intact while it is read.
          char[] res = new char[len];
          for (ByteCipherState.index = 0; ByteCipherState.index < len; ByteCipherState.index++) {
            res[ByteCipherState.index] = chars[len - ByteCipherState.index - 1];
          }
          chars = res;
        }

        // Subtracts params[2] from every char, and the char cast wraps results below zero. For
        // example, 100 with an offset of 3 gives 97. An offset of zero or less skips this step.
        if (keyOffset > 0) {
          for (ByteCipherState.index = 0; ByteCipherState.index < len; ByteCipherState.index++) {
            chars[ByteCipherState.index] = (char)(chars[ByteCipherState.index] - params[2]);
          }
        }

        decoded = new String(chars);
      }

      return decoded;
    } catch(UnsupportedEncodingException e) {
      // sneakyThrow rethrows the checked exception without wrapping it. The throw keyword is only
      // there so the compiler sees this path end.
      throw sneakyThrow(e);
    }
  }

  // TEA decryption over pairs of 16-bit chars
  private static String decodeChars(String encodedText, int length) {
    // If encodedText is null, chars stays null and chars.length below throws NullPointerException.
    final char[] chars = (encodedText != null) ? encodedText.toCharArray() : null;
    synchronized(CharCipherState.lock) {
      char[] result = new char[chars.length];
      CharCipherState.index = 0;
      final char[] block = new char[2];
      // Consumes two chars per pass, so an odd-length input reads one index past the end and
      // throws ArrayIndexOutOfBoundsException.
      while (CharCipherState.index < chars.length) {
        block[0] = chars[CharCipherState.index];
        block[1] = chars[CharCipherState.index + 1];
        // In each round the right half is updated from the left, and then the left from the new
        // right. sum falls by a fixed step every round.
        int sum = 58224;
        for (int i = 0; i < 16; i++) {
          char right = block[1];
          char left = block[0];
          // Addition binds tighter than XOR, so this is (left+sum) XOR ((left<<4)+xorKey2) XOR
          // ((left>>>5)+xorKey4). The char cast keeps only the low 16 bits.
          char newRight = (char) (right - (left + sum ^ (left << 4) + xorKey2 ^ (left >>> 5) + xorKey4));
          block[1] = newRight;
          int mix = newRight + sum ^ (newRight << 4) + xorKey3;
          block[0] = (char) (left - ((newRight >>> 5) + xorKey1 ^ mix));
          sum -= 40503;
        }
        result[CharCipherState.index] = block[0];
        result[CharCipherState.index + 1] = block[1];
        CharCipherState.index += 2;
      }
      // Keeps only the first length chars. A length greater than the input length throws
      // StringIndexOutOfBoundsException.
      return new String(result, 0, length);
    }
  }

  /**
   * The cast to T is erased at runtime, so the original checked exception leaves unchanged. The
   * RuntimeException return type lets callers write throw sneakyThrow(e).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
