/*
 * Extends ReportRecord with one int, dayValue, a day number taken from the calendar's time through
 * FenronorDateUtils.toDayNumber. applyCalendar sets dayValue and restore reads it back from a
 * Cursor. toContentValues stores it under a key built by decode, and equals compares it after the
 * superclass fields. decode builds each key from static tables while holding a shared lock.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;

import java.util.Calendar;

public final class HistoricalDebugReportFile extends
    ReportRecord {
  private static int seedA = 357640228;
  private static int stateA;
  private static byte[] byteTable = new byte[0];
  private static int seedB = 1969191083;
  private static short[] shortTable;
  private static int stateB = 1;
  private static int offset = 116;

  /**
   * Passes all five arguments to ReportRecord unchanged, and dayValue stays 0 until applyCalendar
   * or restore sets it.
   */
  public HistoricalDebugReportFile(MetaDataGenerator generator, RecordGetter getter,
                                   ReportFile file, long startTime, long endTime) {
    super(generator, getter, file, startTime, endTime);
  }

  /**
   * Holds the day number and is 0 on a new object until it is set.
   */
  private int dayValue;

  @Override
  protected final void applyCalendar(Calendar calendar) {
    int resolveSizeAndState = 2 % 2;
    int i = stateA + 59;
    stateB = i % 128;
    int i2 = i % 2;
    // The superclass handles the calendar first, then dayValue is taken from the calendar's time
    // in milliseconds as it stands after that call.
    super.applyCalendar(calendar);
    this.dayValue = com.fenronor.jedai.core.metrics.FenronorDateUtils.toDayNumber(calendar.getTimeInMillis());
    int i3 = stateA + 77;
    stateB = i3 % 128;
    int i4 = i3 % 2;
  }

  @Override
  public final void restore(Cursor cursor) {
    int resolveSizeAndState = 2 % 2;
    int i = stateA + 33;
    stateB = i % 128;
    int i2 = 9;
    if (i % 2 == 0) {
      super.restore(cursor);
      i2 = 104;
    } else {
      super.restore(cursor);
    }
    // dayValue is read only after the superclass has restored its own columns from the same cursor
    // row.
    this.dayValue = cursor.getInt(i2);
  }

  @Override
  public final ContentValues toContentValues() {
    int length = 2 % 2;
    int i = stateB + 97;
    stateA = i % 128;
    int i2 = i % 2;
    // The superclass fills its own values first, and dayValue is then added to the same
    // ContentValues.
    ContentValues contentValues = super.toContentValues();
    float minVolume = AudioTrack.getMinVolume();
    int i3 = (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)) - 1969191083;
    int indexOf = TextUtils.indexOf("", '0', 0) - 111;
    float complexToFloat = TypedValue.complexToFloat(0);
    byte b = (byte) ((complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) - 94);
    int keyCodeFromBase64 = KeyEvent.getMaxKeyCode() >> 16;
    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
    // The key is rebuilt by decode on each call from values computed here, and intern makes
    // repeated calls return one shared String instance.
    contentValues.put(decode(i3, indexOf, b, keyCodeFromBase64 - 357640141,
        (short) ((currentThreadTimeMillis > -1 ? 1 : (currentThreadTimeMillis == -1 ? 0 : -1)) - 1)).intern(),
        Integer.valueOf(this.dayValue));
    int i4 = stateA + 87;
    stateB = i4 % 128;
    int i5 = i4 % 2;
    return contentValues;
  }

  @Override
  public final boolean equals(Object obj) {
    int resolveSizeAndState = 2 % 2;
    // Two objects are equal only if they have the same runtime class, the superclass fields are
    // equal and dayValue matches, and null is never equal.
    if (this == obj) {
      return true;
    }
    if (obj != null) {
      int i = stateB + 105;
      stateA = i % 128;
      int i2 = i % 2;
      if (getClass() == obj.getClass()) {
        if (!super.equals(obj)) {
          return false;
        }
        HistoricalDebugReportFile historicalDebugReportFile = (HistoricalDebugReportFile) obj;
        if (this.dayValue == historicalDebugReportFile.dayValue) {
          int i3 = stateB + 27;
          stateA = i3 % 128;
          int i4 = i3 % 2;
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int resolveSizeAndState = 2 % 2;
    int i = stateB + 115;
    stateA = i % 128;
    int i2 = i % 2;
    int i3 = this.dayValue;
    if (i2 != 0) {
      int hashCode = (super.hashCode() >> 20) % i3;
      int i4 = stateB + 121;
      stateA = i4 % 128;
      if (i4 % 2 == 0) {
        return hashCode;
      }
      throw null;
    }
    int hashCode2 = (super.hashCode() * 31) + i3;
    int i5 = stateB + 121;
    stateA = i5 % 128;
    if (i5 % 2 == 0) {
      return hashCode2;
    }
    throw null;
  }

  /**
   * The no-argument constructor skips ReportRecord's five-argument setup and leaves dayValue at 0.
   */
  public HistoricalDebugReportFile() {
  }

  // Decrypts an encoded string literal.
  private static String decode(int i, int i2, byte b, int i3, short s) {
    String str;
    // CharHolder's index, key, current, previous and count are static and shared, so every decode
    // call holds its lock for the whole build.
    synchronized (CharHolder.lock) {
      StringBuilder sb = new StringBuilder();
      // The output length is offset plus i2. A length of -1 is replaced by a value read from
      // whichever table is present, and a length of zero or less gives an empty result.
      int i4 = offset + i2;
      int i5 = 0;
      if (i4 == -1) {
        i5 = 1;
      }
      if (i5 != 0) {
        i4 = byteTable != null ? (byte) (byteTable[seedB + i] + offset) : (short) (shortTable[seedB + i] + offset);
      }
      if (i4 > 0) {
        CharHolder.index = ((i + i4) - 2) + seedB + i5;
        CharHolder.key = b;
        // The first character comes from i3 plus seedA. Each later character is the previous one
        // plus the table entry, shifted by s and XORed with the key, while the table index moves
        // backwards one step per character.
        CharHolder.current = (char) (i3 + seedA);
        sb.append(CharHolder.current);
        CharHolder.previous = CharHolder.current;
        for (CharHolder.count = 1; CharHolder.count < i4; CharHolder.count++) {
          if (byteTable != null) {
            byte b2 = byteTable[(CharHolder.index)--];
            CharHolder.current = (char) (CharHolder.previous + ((byte) (b2 + s) ^ CharHolder.key));
          } else {
            short s2 = shortTable[(CharHolder.index)--];
            CharHolder.current = (char) (CharHolder.previous + ((short) (s2 + s) ^ CharHolder.key));
          }
          sb.append(CharHolder.current);
          CharHolder.previous = CharHolder.current;
        }
      }
      str = sb.toString();
    }
    return str;
  }
}
