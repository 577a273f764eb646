/*
 * An entry of kind NUM_UPDATES that stores an int version next to the long it hands to
 * DurationEntry. equals and hashCode combine the superclass result with the version, and toString
 * joins a string from the private decode with the version and a closing brace. The static counter
 * and nextIndex change on each of these calls but do not change what getVersion returns. decode
 * holds FlagHolderE's lock because its loop state lives in that class's static fields.
 */
package com.fenronor.jedai.core.internal;

import android.view.ViewConfiguration;

public final class NumUpdates extends DurationEntry {
      /**
       * The version is set once in the constructor and read by getVersion, equals, hashCode and
       * toString.
       */
      private final int version;

      /**
       * The returned value is always the field; with counter at 1, nextIndex becomes 54 and then
       * 58 along the way.
       */
      public final int getVersion() {
            int i = 2 % 2;
            int i2 = counter;
            int i3 = i2 + 53;
            nextIndex = i3 % 128;
            int i4 = i3 % 2;
            int i5 = this.version;
            int i6 = i2 + 57;
            nextIndex = i6 % 128;
            int i7 = i6 % 2;
            return i5;
      }

      @Override
      public final boolean equals(Object o) {
            int i = 2 % 2;
            // An identity match returns true before any static counter changes.
            if (this == o) {
                  return true;
            } else if (o != null) {
                  int i4 = counter + 99;
                  nextIndex = i4 % 128;
                  int i5 = i4 % 2;
                  // getClass equality means only another NumUpdates can match, never a
                  // DurationEntry of a different class.
                  if (getClass() == o.getClass()) {
                        // The superclass fields are compared first, and a mismatch returns false
                        // without reading the version.
                        if (!super.equals(o)) {
                              int i6 = nextIndex + 121;
                              counter = i6 % 128;
                              int i7 = i6 % 2;
                              return false;
                        }
                        NumUpdates numUpdates = (NumUpdates) o;
                        if (getVersion() == numUpdates.getVersion()) {
                              int i8 = counter + 109;
                              nextIndex = i8 % 128;
                              return i8 % 2 == 0;
                        }
                  }
                  return false;
            } else {
                  return false;
            }
      }

      @Override
      public final int hashCode() {
            int i = 2 % 2;
            int i2 = counter + 65;
            nextIndex = i2 % 128;
            int i3 = i2 % 2;
            // This uses the usual multiply-by-31 mix; e.g. a superclass hash of 10 with version 3
            // gives 313.
            int hashCode = (super.hashCode() * 31) + getVersion();
            int i4 = counter + 29;
            nextIndex = i4 % 128;
            if (i4 % 2 != 0) {
                  throw null;
            }
            return hashCode;
      }

      @Override
      public final String toString() {
            int i = 2 % 2;
            // The decoded prefix is followed by the version and '}', so version 5 yields the
            // prefix plus "5}".
            String str = decode((int[]) null, "", (String) null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern() + this.version + '}';
            int i2 = nextIndex + 21;
            counter = i2 % 128;
            int i3 = i2 % 2;
            return str;
      }

      /**
       * j goes to the superclass together with the NUM_UPDATES kind, and i becomes version.
       */
      public NumUpdates(long j, int i) {
            super(EntryKind.NUM_UPDATES, j);
            this.version = i;
      }


      /**
       * These are shared static values; each update is a non-negative sum mod 128, so they stay in
       * 0..127.
       */
      private static int counter = 1;
      private static int nextIndex = 0;

      /**
       * decode reads the first source whose flag is set, in the order bytes, then chars, then the
       * int array; both flags start true, so the byte path runs.
       */
      private static boolean flagBytes = true;
      private static boolean flagChars = true;
      private static int xorKey = 76;
      private static char[] alphabet = new char[]{};

      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
      }


      // Reads the codes back to front and maps each one through the alphabet table, minus the key.
      private static String decode(int[] codes, String byteSource, String charSource, int offset) {
            try {
                  char[] chars = charSource != null ? charSource.toCharArray() : null;
                  // ISO-8859-1 maps each char from 0 to 255 to a single byte, but Java bytes are
                  // signed, so chars above 127 become negative before offset is added.
                  byte[] bytes = byteSource != null ? byteSource.getBytes("ISO-8859-1") : null;
                  String result;
                  // The length and index are static FlagHolderE fields, so the lock keeps
                  // concurrent decodes from overwriting each other's positions.
                  synchronized (FlagHolderE.lock) {
                        char[] array = alphabet;
                        int mainKey = xorKey;
                        if (flagBytes) {
                              char[] decoded = new char[FlagHolderE.length = bytes.length];
                              FlagHolderE.index = 0;
                              while (FlagHolderE.index < FlagHolderE.length) {
                                    // Output position i reads the input from the end, at length -
                                    // 1 - i, so the result is reversed; for length 3, position 0
                                    // reads bytes[2].
                                    decoded[FlagHolderE.index] = (char) (array[bytes[FlagHolderE.length - 1 - FlagHolderE.index] + offset] - mainKey);
                                    FlagHolderE.index++;
                              }
                              return new String(decoded);
                        }
                        if (flagChars) {
                              char[] decoded = new char[FlagHolderE.length = chars.length];
                              FlagHolderE.index = 0;
                              while (FlagHolderE.index < FlagHolderE.length) {
                                    // The char and int paths subtract offset from each code,
                                    // whereas the byte path adds it.
                                    decoded[FlagHolderE.index] = (char) (array[chars[FlagHolderE.length - 1 - FlagHolderE.index] - offset] - mainKey);
                                    FlagHolderE.index++;
                              }
                              return new String(decoded);
                        }
                        char[] decoded = new char[FlagHolderE.length = codes.length];
                        FlagHolderE.index = 0;
                        while (FlagHolderE.index < FlagHolderE.length) {
                              decoded[FlagHolderE.index] = (char) (array[codes[FlagHolderE.length - 1 - FlagHolderE.index] - offset] - mainKey);
                              FlagHolderE.index++;
                        }
                        result = new String(decoded);
                  }
                  return result;
            } catch (Throwable th) {
                  // Every failure in decode, including array index errors, is thrown again
                  // unchanged.
                  throw rethrow(th);
            }
      }
}
