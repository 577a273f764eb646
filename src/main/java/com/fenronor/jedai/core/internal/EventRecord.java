/*
 * Base record for a time-bounded event that it writes to and reads from a database row. It is
 * built from generator and provider objects plus a start and end time, or restored from a Cursor.
 * toContentValues writes the same nine fields that restore reads, with column names produced at
 * runtime by decode. equals and hashCode cover all nine fields, so two records with identical
 * column values are interchangeable.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.core.common.DataModel;
import com.fenronor.jedai.core.metrics.FenronorDateUtils;

import java.util.Calendar;
import java.util.Objects;

public abstract class EventRecord implements DataModel {
	/**
	 * decode uses this value both in StringDecoder.decodeChars and as the per-position multiplier
	 * in its XOR step.
	 */
	private static long decodeKey = 6127726238566050017L;
	private String name;
	private String type;
	private int startIndex;
	private int endIndex;
	private String note;
	private Double amount;
	private Long timestamp;
	private int count;
	private int year;

	public EventRecord() {
	}

	/**
	 * Only the start time sets the year; an event that crosses into a new year still gets the
	 * start year. note, amount and timestamp stay null on this path.
	 */
	public EventRecord(
		MetaDataGenerator metaDataGenerator,
		TypeProvider typeProvider,
		CountProvider countProvider,
		long startTime, long endTime
	) {
		Calendar startCalendar = FenronorDateUtils.toCalendar(startTime);

		this.name = metaDataGenerator.getName();
		this.type = typeProvider.getType();
		this.count = countProvider.getCount();
		// Start and end are stored as TimeIndex indices, not raw milliseconds, so restore and
		// equals work on those indices.
		this.startIndex = TimeIndex.of(startTime).getIndex();
		this.endIndex = TimeIndex.of(endTime).getIndex();

		initYear(startCalendar);
	}

	/**
	 * This runs from the constructor, so a subclass override executes before that subclass's own
	 * field initialisers have run.
	 */
	protected void initYear(Calendar startCalendar) {
		this.year = startCalendar.get(Calendar.YEAR);
	}

	@Override
	public void restore(Cursor cursor) {
		// Columns are read by position, not by name, so the cursor's projection must list name,
		// type, startIndex, endIndex, note, amount, timestamp, count and year in exactly this
		// order.
		int columnIndex = 0;
		name = cursor.getString(columnIndex++);
		type = cursor.getString(columnIndex++);
		startIndex = cursor.getInt(columnIndex++);
		endIndex = cursor.getInt(columnIndex++);
		// Nullable columns are checked with isNull first, so SQL NULL becomes a Java null and not
		// 0 or 0.0. The index is advanced on a separate line because the ternary reads it twice.
		note = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
		columnIndex++;
		amount = cursor.isNull(columnIndex) ? null : cursor.getDouble(columnIndex);
		columnIndex++;
		timestamp = cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
		columnIndex++;
		count = cursor.getInt(columnIndex++);
		year = cursor.getInt(columnIndex);
	}

	@Override
	public ContentValues toContentValues() {
		// Each field goes under a column name returned by decode. A null note, amount or timestamp
		// is stored as a null value in the ContentValues.
		ContentValues cv = new ContentValues();
		cv.put(decode("", -TextUtils.lastIndexOf("", '0')).intern(), name);
		cv.put(decode("", -ExpandableListView.getPackedPositionChild(0L)).intern(), type);
		cv.put(decode("", -TextUtils.lastIndexOf("", '0', 0, 0)).intern(), startIndex);
		double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		cv.put(decode("", (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 1).intern(), endIndex);
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		cv.put(decode("", (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1).intern(), note);
		long cpuTime = android.os.Process.getElapsedCpuTime();
		cv.put(decode("", cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1).intern(), amount);
		long cpuTimeAgain = android.os.Process.getElapsedCpuTime();
		cv.put(decode("", cpuTimeAgain < 0L ? -1 : cpuTimeAgain == 0L ? 0 : 1).intern(), timestamp);
		float maxVolume = AudioTrack.getMaxVolume();
		cv.put(decode("", maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1).intern(), count);
		cv.put(decode("", 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), year);
		return cv;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requiring the exact same runtime class means instances of two different subclasses are
		// never equal, even when every field matches.
		if (o == null || getClass() != o.getClass()) return false;
		EventRecord eventRecord = (EventRecord) o;
		if (startIndex != eventRecord.startIndex) return false;
		if (endIndex != eventRecord.endIndex) return false;
		if (count != eventRecord.count) return false;
		if (year != eventRecord.year) return false;
		if (!Objects.equals(name, eventRecord.name)) return false;
		if (!Objects.equals(type, eventRecord.type)) return false;
		if (!Objects.equals(note, eventRecord.note)) return false;
		// Objects.equals on the boxed Double uses Double.equals, so NaN equals NaN while 0.0 and
		// -0.0 count as different.
		if (!Objects.equals(amount, eventRecord.amount)) return false;
		return Objects.equals(timestamp, eventRecord.timestamp);
	}

	@Override
	public int hashCode() {
		// This hashes the same nine fields that equals compares, which keeps equal records in the
		// same hash bucket.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + startIndex;
		result = 31 * result + endIndex;
		result = 31 * result + (note != null ? note.hashCode() : 0);
		result = 31 * result + (amount != null ? amount.hashCode() : 0);
		result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
		result = 31 * result + count;
		result = 31 * result + year;
		return result;
	}

	// decodes an obfuscated string constant; the first four decoded chars only feed the XOR
	private static String decode(String toDecode, int offset) {
		char[] data = toDecode != null ? toDecode.toCharArray() : null;
		// The lock is required because the loop state lives in the shared static fields
		// StringDecoder.index and StringDecoder.offset; concurrent calls would otherwise corrupt
		// each other's position.
		synchronized (StringDecoder.lock) {
			char[] oldChars = StringDecoder.decodeChars(decodeKey, data, offset);
			// The decoded array must hold at least four chars, or this size is negative and the
			// allocation throws.
			char[] newChars = new char[oldChars.length - 4];
			StringDecoder.index = 4;
			while (StringDecoder.index < oldChars.length) {
				StringDecoder.offset = StringDecoder.index - 4;
				// Worked example: at index 5, offset is 1, so the output char is oldChars[5] XOR
				// oldChars[1] XOR (1 * decodeKey), cut down to a char.
				newChars[StringDecoder.index - 4] = (char) (oldChars[StringDecoder.index] ^
						oldChars[StringDecoder.index % 4] ^
						(StringDecoder.offset * decodeKey));
				StringDecoder.index++;
			}
			return new String(newChars);
		}
	}
}
