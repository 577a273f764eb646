/*
 * Builds java.util.UUID values from raw bytes by formatting them as canonical 8-4-4-4-12 hex text
 * and parsing that text. The 128-bit form takes the 16 bytes forward or reversed. The 32-bit form
 * reads four little-endian bytes into the first group of the Bluetooth base UUID. Both return null
 * rather than reading past the array.
 */
package com.fenronor.jedai.extension.ble.util;

import java.util.Locale;
import java.util.UUID;

public final class UuidUtils {

  public static UUID parseUuid128(byte[] bytes, int offset,
      boolean reverse) {

    // Sixteen bytes are needed, so offset + 15 must be a valid index; the upper limit on offset
    // keeps offset + 15 from overflowing int, since 2147483632 + 15 is Integer.MAX_VALUE.
    if ((bytes == null) || (offset < 0) || (offset + 15 >= bytes.length)
        || offset > 2147483632) {
      return null;
    }

    String uuidHexString;
    // With reverse set, the last byte becomes the first hex pair, turning a little-endian buffer
    // into the usual text order; otherwise bytes map to pairs in order.
    if (reverse) {
      uuidHexString = String.format(Locale.US,
          "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
          bytes[offset + 15] & 255, bytes[offset + 14] & 255,
          bytes[offset + 13] & 255, bytes[offset + 12] & 255,
          bytes[offset + 11] & 255, bytes[offset + 10] & 255,
          bytes[offset + 9] & 255, bytes[offset + 8] & 255,
          bytes[offset + 7] & 255, bytes[offset + 6] & 255,
          bytes[offset + 5] & 255, bytes[offset + 4] & 255,
          bytes[offset + 3] & 255, bytes[offset + 2] & 255,
          bytes[offset + 1] & 255, bytes[offset + 0] & 255);
    } else {
      uuidHexString = String.format(Locale.US,
          "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
          bytes[offset + 0] & 255, bytes[offset + 1] & 255,
          bytes[offset + 2] & 255, bytes[offset + 3] & 255,
          bytes[offset + 4] & 255, bytes[offset + 5] & 255,
          bytes[offset + 6] & 255, bytes[offset + 7] & 255,
          bytes[offset + 8] & 255, bytes[offset + 9] & 255,
          bytes[offset + 10] & 255, bytes[offset + 11] & 255,
          bytes[offset + 12] & 255, bytes[offset + 13] & 255,
          bytes[offset + 14] & 255, bytes[offset + 15] & 255);
    }
    return UUID.fromString(uuidHexString);
  }

  public static UUID parseUuid32(byte[] bytes, int offset) {

    // Four bytes are needed; offset above 2147483644 would make offset + 3 overflow int.
    if ((bytes == null) || (offset < 0) ||
        (offset + 3 >= bytes.length) ||
        (offset > 2147483644)) {
      return null;
    }

    // Little-endian 32-bit value placed onto the Bluetooth base UUID
    String uuidHexString = String.format(Locale.US, "%02x%02x%02x%02x-0000-1000-8000-00805f9b34fb",
        bytes[3 + offset] & 255, bytes[2 + offset] & 255,
        bytes[1 + offset] & 255, bytes[0 + offset] & 255);
    // For example, bytes 0D 18 00 00 give 0000180d-0000-1000-8000-00805f9b34fb.
    return UUID.fromString(uuidHexString);
  }
}
