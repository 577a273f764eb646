/*
 * ReportRecord subclass that carries one extra int, value. applyCalendar derives it from a
 * Calendar and restore reads it back from a cursor column. value takes part in equals and
 * hashCode, and toContentValues stores it under a column name built by decodeField. The parity of
 * the static counters branchSeed and branchState, which these methods also advance, decides which
 * calendar field or column is used.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Calendar;

public final class PathRecord extends ReportRecord
{
  private static int branchState;
  private static int branchSeed = 1;
  private static char[] encodedChars = {};
  /**
   * Derived from the calendar or read from the database; it stays zero until one of those runs.
   */
  private int value;

  public PathRecord(MetaDataGenerator generator, RecordSource source, HistoricalEventsReportFile file, long start, long end)
  {
    super(generator, source, file, start, end);
  }

  public PathRecord()
  {
  }

  protected final void applyCalendar(Calendar calendar)
  {
    int i = 2 % 2;
    int j = branchSeed + 17;
    branchState = j % 128;
    int result;
    // With branchSeed at its initial 1, j is 18, which is even, so the else branch runs.
    if (j % 2 != 0)
    {
      super.applyCalendar(calendar);
      // Calendar field 4 is WEEK_OF_MONTH; doubling it always gives an even number.
      result = calendar.get(4) << 1;
    }
    else
    {
      super.applyCalendar(calendar);
      // Calendar field 2 is MONTH, counted from 0, so adding 1 yields 1 to 12; March gives 3.
      result = calendar.get(2) + 1;
    }
    this.value = result;
    int k = branchSeed + 103;
    branchState = k % 128;
    int m = k % 2;
  }

  public final void restore(Cursor cursor)
  {
    int i = 2 % 2;
    int j = branchSeed + 7;
    branchState = j % 128;
    int column;
    // The superclass restores its own columns first. With branchSeed at 1, j is 8, so column 9 is
    // read.
    if (j % 2 != 0)
    {
      super.restore(cursor);
      column = 54;
    }
    else
    {
      super.restore(cursor);
      column = 9;
    }
    this.value = cursor.getInt(column);
    int k = branchSeed + 39;
    branchState = k % 128;
    if (k % 2 != 0)
    {
      int n = 37 / 0;
    }
  }

  public final boolean equals(Object other)
  {
    int i = 2 % 2;
    boolean bool = true;
    if (this == other)
    {
      int j = branchState + 37;
      branchSeed = j % 128;
      return j % 2 == 0 ? false : bool;
    }
    // An exact class match is required rather than instanceof, so a subclass instance never equals
    // a PathRecord; the superclass fields must match before value is compared.
    if ((other != null) && (getClass() == other.getClass()))
    {
      if (!super.equals(other))
        return false;
      PathRecord record = (PathRecord)other;
      return this.value == record.value;
    }
    int j = branchState + 61;
    branchSeed = j % 128;
    int k = j % 2;
    return false;
  }

  public final int hashCode()
  {
    int i = 2 % 2;
    int j = branchSeed + 13;
    branchState = j % 128;
    int k = j % 2;
    // Standard 31-multiplier combination: a super hash of 10 and a value of 3 give 313.
    int m = super.hashCode() * 31 + this.value;
    j = branchSeed + 105;
    branchState = j % 128;
    if (j % 2 != 0)
    {
      int n = 10 / 0;
    }
    return m;
  }

  public final ContentValues toContentValues()
  {
    int i = 2 % 2;
    int j = branchSeed + 105;
    branchState = j % 128;
    ContentValues values;
    String str;
    if (j % 2 != 0)
    {
      values = super.toContentValues();
      str = decodeField("", false, new int[]{});
    }
    else
    {
      values = super.toContentValues();
      str = decodeField("", true, new int[]{});
    }
    // Boxing selects the put(String, Integer) overload of ContentValues.
    values.put(str.intern(), Integer.valueOf(this.value));
    return values;
  }

  /**
   * After erasure the generic cast is unchecked, so any Throwable, checked or not, is rethrown
   * unchanged; the declared RuntimeException return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable)
    throws T
  {
    throw (T) throwable;
  }

  // params: offset, length, shift, rotation into encodedChars
  private static String decodeField(String text, boolean reverse, int[] params)
  {
    // Any failure, including one from getBytes, is rethrown through sneakyThrow without wrapping.
    try
    {
      byte[] bits = (byte[]) (text != null ? text.getBytes("") : text);
      String result;
      // CharCipherState.index is shared, so the lock stops concurrent calls from corrupting each
      // other's loop position.
      synchronized (CharCipherState.LOCK)
      {
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = encodedChars;
        char[] chars = new char[length];
        // offset + length must lie within encodedChars, or arraycopy throws.
        System.arraycopy(source, offset, chars, 0, length);
        // When text is given, its bytes act as per-position flags: each output char is twice the
        // source char, plus 1 where the flag is 1, minus the previous output char. For example,
        // chars 3 and 5 with flags 1 and 0 give 7, then 10 - 7 = 3.
        if (bits != null)
        {
          char[] decoded = new char[length];
          CharCipherState.index = 0;
          char previous = '\0';
          while (CharCipherState.index < length)
          {
            if (bits[CharCipherState.index] == 1)
              decoded[CharCipherState.index] = (char)((chars[CharCipherState.index] << 1) + 1 - previous);
            else
              decoded[CharCipherState.index] = (char)((chars[CharCipherState.index] << 1) - previous);
            previous = decoded[CharCipherState.index];
            CharCipherState.index++;
          }
          chars = decoded;
        }
        // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
        if (rotation > 0)
        {
          char[] copy = new char[length];
          System.arraycopy(chars, 0, copy, 0, length);
          int rest = length - rotation;
          System.arraycopy(copy, 0, chars, rest, rotation);
          System.arraycopy(copy, rotation, chars, 0, rest);
        }
        // Reversal runs after the rotation, so swapping these two steps would change the result.
        if (reverse)
        {
          char[] reversed = new char[length];
          CharCipherState.index = 0;
          while (CharCipherState.index < length)
          {
            reversed[CharCipherState.index] = chars[length - CharCipherState.index - 1];
            CharCipherState.index++;
          }
          chars = reversed;
        }
        // params[2] is subtracted from every char; a shift of zero or less leaves them unchanged.
        if (shift > 0)
        {
          CharCipherState.index = 0;
          while (CharCipherState.index < length)
          {
            chars[CharCipherState.index] = (char)(chars[CharCipherState.index] - params[2]);
            CharCipherState.index++;
          }
        }
        result = new String(chars);
      }
      return result;
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
}
