/*
 * Extends BaseRecord with four calendar fields: month, day of month, day of week and a week
 * bucket. The fields are filled from a Calendar, read back from a Cursor and written into
 * ContentValues. applyCalendar and restore each run the base version first and then set the extra
 * fields, and toContentValues adds them to the base values. equals and hashCode cover these same
 * four fields on top of the base state.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenronor.jedai.core.metrics.FenronorDateUtils;

import java.util.Calendar;

public final class DailyRecord extends BaseRecord {
  
  /**
   * Only the low 16 bits of this key affect createInterval's output, since XOR is bitwise and the
   * result is cast to char.
   */
  private static long xorKey = 7655802751595347609L;
  
  private static char[] encoded = {};
  
  /**
   * Holds the one-based month, taken from applyCalendar or from cursor column 9.
   */
  private int month;
  
  private int dayOfMonth;
  
  private int dayOfWeek;
  
  /**
   * Holds the week index that FenronorDateUtils.toWeekBucket computes from the calendar's time in
   * milliseconds.
   */
  private int weekBucket;
  
  public DailyRecord() {
  }
  
  public DailyRecord(final MetaDataGenerator metaDataGenerator,
      final RecordStore recordStore,
      final ReportRepository repository, final long fromD, final long toD) {
    super(metaDataGenerator, recordStore, repository, fromD, toD);
  }
  
  @Override
  protected void applyCalendar(final Calendar calendar) {
    // Base fields are set first, and this method only adds the calendar fields to them.
    super.applyCalendar(calendar);
    // Calendar.MONTH (field 2) is zero-based, so adding one stores January as 1 and December as
    // 12.
    this.month = calendar.get(2)+1;
    // Fields 5 and 7 are DAY_OF_MONTH (1 to 31) and DAY_OF_WEEK (1 for Sunday through 7 for
    // Saturday).
    int day = calendar.get(5);
    this.dayOfMonth = day;
    this.dayOfWeek = calendar.get(7);
    this.weekBucket = FenronorDateUtils.toWeekBucket(calendar.getTimeInMillis());
  }
  
  @Override
  public void restore(final Cursor cursor) {
    // The cursor must hold these four values at indexes 9 to 12, after the base columns; any other
    // layout loads the fields from the wrong columns.
    super.restore(cursor);
    this.month = cursor.getInt(9);
    this.dayOfMonth = cursor.getInt(10);
    this.dayOfWeek = cursor.getInt(11);
    this.weekBucket = cursor.getInt(12);
  }
  
  @Override
  public ContentValues toContentValues() {
    // Starting from the base values means the four calendar entries are added alongside them
    // instead of replacing them.
    final ContentValues values = super.toContentValues();
    // Each key comes from createInterval and is interned, then paired with one calendar field
    // boxed as an Integer.
    values.put(
      createInterval((char) Color.argb(0, 0, 0, 0), 5 - View.MeasureSpec.makeMeasureSpec(0, 0),
          KeyEvent.getDeadChar(0, 0)).intern(),
      Integer.valueOf(this.month));
    values.put(
      createInterval((char) View.resolveSize(0, 0), TextUtils.indexOf("", '0', 0, 0) + 4,
          ImageFormat.getBitsPerPixel(0) + 6).intern(),
      Integer.valueOf(this.dayOfMonth));
    char weekdayFlag = (char) View.MeasureSpec.getMode(0);
    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
    float minVolume = AudioTrack.getMinVolume();
    values.put(
      createInterval(weekdayFlag, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 8,
          8 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(),
      Integer.valueOf(this.dayOfWeek));
    char bucketFlag = (char) (KeyEvent.getMaxKeyCode() >> 16);
    int bucketSize = 4 - TextUtils.indexOf("", "", 0);
    long threadTime = SystemClock.currentThreadTimeMillis();
    values.put(
      createInterval(bucketFlag, bucketSize,
          (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 14).intern(),
      Integer.valueOf(this.weekBucket));
    return values;
  }
  
  @Override
  public boolean equals(final Object object) {
    if (this == object) return true;
    // Comparing getClass means a subclass instance never equals a DailyRecord, even when every
    // field matches.
    if (object == null || this.getClass() != object.getClass()) return false;
    // Base equality must hold first; only then are the four calendar fields compared.
    if (!super.equals(object)) return false;
    DailyRecord that = (DailyRecord) object;
    if (this.month != that.month) return false;
    if (this.dayOfMonth != that.dayOfMonth) return false;
    if (this.weekBucket != that.weekBucket) return false;
    if (this.dayOfWeek != that.dayOfWeek) return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    // Folds the same four fields that equals checks into the base hash with the multiply-by-31
    // step, so equal records get equal hashes.
    int result = super.hashCode();
    result = result*31+this.month;
    result = result*31+this.dayOfMonth;
    result = result*31+this.dayOfWeek;
    result = result*31+this.weekBucket;
    return result;
  }
  
  // Decodes a string from the encoded table with a position-dependent XOR.
  private static java.lang.String createInterval(char flag, int size, int from) {
    // The lock guards XorState.index, a shared static counter; without it, two threads decoding at
    // once would overwrite each other's position.
    synchronized(XorState.lock) {
      char[] text = new char[size];
      // The index is reset here because its value stays in XorState between calls.
      XorState.index = 0;
      while (XorState.index < size) {
          // Each char is the table entry at index plus from, XORed with index times xorKey and
          // with flag. At index 0 the key term is zero, so the first char is just encoded[from]
          // XOR flag.
          text[XorState.index] = (char) (int) (encoded[XorState.index + from] ^ XorState.index * xorKey ^ flag);
          XorState.index++;
      }
      return new String(text);
    }
  }
}
