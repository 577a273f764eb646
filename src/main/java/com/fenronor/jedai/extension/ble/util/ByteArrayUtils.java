/*
 * Static byte-array helpers: a big-endian unsigned 32-bit read, uppercase hex rendering, and a
 * range copy that returns null on bad bounds instead of copying.
 */
package com.fenronor.jedai.extension.ble.util;

public final class ByteArrayUtils {

  public static final char[] HEX_DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

  private static final char[] HEX_DIGITS_LOWER = "0123456789abcdef".toCharArray();

  public static long readUInt32BigEndian(byte[] bytes, int offset) {
    // Masking each byte to 0..255 and widening to long before shifting keeps the value unsigned:
    // bytes FF 00 00 01 give 4278190081, not a negative int.
    return ((long) (bytes[offset] & 0xFF) << 24L) | ((long) (bytes[offset + 1] & 0xFF) << 16L) |
        ((long) (bytes[offset + 2] & 0xFF) << 8L) | ((long) (bytes[offset + 3] & 0xFF));
  }

  public static String toHexString(byte[] bytes) {
    if (bytes == null) {
      return null;
    }

    char[] digits = HEX_DIGITS_UPPER;
    char[] chars = new char[bytes.length * 2];
    for (int i = 0, len = bytes.length, j = 0; i < len; i++) {
      int v = bytes[i] & 0xFF;
      // High nibble first, so byte 0x3C becomes '3' then 'C'.
      chars[j++] = digits[(v & 0xF0) >> 4];
      chars[j++] = digits[(v & 0x0F)];
    }

    return new String(chars);
  }

  public static byte[] copyOfRange(int from, int to, byte[] bytes) {
    byte[] newArray = null;

    if (bytes != null && from >= 0 && to >= 0) {
      final int newLength = to - from;
      if (newLength < 0) {
        return null;
      }
      // The slice end may equal the array length: (2, 4) on a 4-byte array copies its last two
      // bytes.
      if (bytes.length < from + newLength) {
        return null;
      }
      newArray = new byte[newLength];
      System.arraycopy(bytes, from, newArray, 0, newLength);
    }
    return newArray;
  }
}
