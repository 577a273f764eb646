/*
 * Mergeable pair of a speed and a time, the sample type that MinSampleMerger combines. differsFrom
 * treats two samples as the same only when their times are equal and their speeds differ by less
 * than 0.0001. An argument of another type raises IllegalStateException. The getters, differsFrom
 * and toString also update static counters shared by all instances.
 */
package com.fenronor.jedai.core.internal;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class TimedSpeed implements Mergeable
{
	private static long longKey = 1448323954664385582L;
	private static int stateIndex;
	private static char charKey;
	private static int stateCounter = 1;
	private static int intKey;
	private float speed;
	private long time;

	/**
	 * Pairs a speed with a time
	 *
	 * @param speed
	 * @param time
	 */
	public TimedSpeed(float speed, long time)
	{
		this.speed = speed;
		this.time = time;
	}

	/**
	 * The no-argument form gives speed 0 and time 0.
	 */
	public TimedSpeed()
	{
		this(0f, 0L);
	}
	
	/**
	 * @return the time
	 */
	public final long getTime()
	{
		int i = 2 % 2;
		int index = stateIndex;
		int i2 = index + 101;
		stateCounter = i2 % 128;
		int i3 = i2 % 2;
		long j = this.time;
		int i4 = index + 115;
		stateCounter = i4 % 128;
		if (i4 % 2 == 0) {
			((TimedSpeed) null).superHashCode();
			throw null;
		}
		return j;
	}

	/**
	 * @return the speed
	 */
	public final float getSpeed()
	{
		int i = 2 % 2;
		int index = stateIndex;
		int i2 = index + 123;
		stateCounter = i2 % 128;
		int i3 = i2 % 2;
		float f = this.speed;
		int i4 = index + 61;
		stateCounter = i4 % 128;
		int i5 = i4 % 2;
		return f;
	}

	@Override
	public final boolean differsFrom(Mergeable old)
	{
		int i = 2 % 2;
		int i2 = stateCounter + 111;
		stateIndex = i2 % 128;
		if (i2 % 2 != 0) {
			boolean isTimedSpeed = old instanceof TimedSpeed;
			throw null;
		}
		if (!(old instanceof TimedSpeed)) {
			throw new IllegalStateException(decode("", "", KeyEvent.normalizeMetaState(0), "", (char) (34366 - (ViewConfiguration.getLongPressTimeout() >> 16))).intern());
		}
		TimedSpeed sample = (TimedSpeed) old;
		// Time must match exactly, while speed allows a small tolerance so tiny float differences
		// count as no change. For example, (1.00001f, 5) against (1.0f, 5) differs by about
		// 0.00001 and counts as unchanged, while the same speeds at times 6 and 5 count as
		// changed.
		if (time == sample.time && Math.abs(sample.speed - speed) < 0.0001d) {
			return false;
		}
		int i3 = stateCounter + 25;
		stateIndex = i3 % 128;
		int i4 = i3 % 2;
		return true;
	}

	@Override
	public final String toString()
	{
		int i = 2 % 2;
		String str02 = decode("", "", -1955030666 - View.combineMeasuredStates(0, 0), "", (char) (64360 - (ViewConfiguration.getScrollDefaultDelay() >> 16))).intern();
		long j = this.time;
		String str = decode("", "", ExpandableListView.getPackedPositionType(0L), "", (char) (31262 - (ViewConfiguration.getEdgeSlop() >> 16))).intern();
		float f = this.speed;
		String str2 = decode("", "", (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 118189961, "", (char) (ExpandableListView.getPackedPositionType(0L) + 53880)).intern();
		// Output is built as a prefix, the time, a separator, the speed and a suffix, in that
		// order; the three text pieces come from decode.
		StringBuilder sb = new StringBuilder(str02);
		sb.append(j);
		StringBuilder sb2 = sb;
		sb2.append(str);
		StringBuilder sb3 = sb2;
		sb3.append(f);
		StringBuilder sb4 = sb3;
		sb4.append(str2);
		String sb5 = sb4.toString();
		int i2 = stateCounter + 83;
		stateIndex = i2 % 128;
		int i3 = i2 % 2;
		return sb5;
	}

	/**
	 * Produces chars with a keyed stream: at each index a new key char is derived from a key slot
	 * and a state slot using multiplier 32718 modulo 65535. The output char is that key char XORed
	 * with the data char and the static longKey, intKey and charKey. The shared StreamDecodeState
	 * fields are only touched while holding its lock.
	 */
	private static String decode(String data, String keySeed, int shift, String stateSeed, char mask)
	{
		char[] stateChars = stateSeed != null ? stateSeed.toCharArray() : null;
		char[] keyChars = keySeed != null ? keySeed.toCharArray() : null;
		char[] dataChars = data != null ? data.toCharArray() : null;
		String result;
		synchronized (StreamDecodeState.lock) {
			char[] key = keyChars.clone();
			char[] state = stateChars.clone();
			key[0] = (char) (mask ^ key[0]);
			// Before the loop, shift is added to state slot 2 and mask is XORed into key slot 0,
			// so both seed the whole sequence.
			state[2] += (char) shift;
			int length = dataChars.length;
			char[] output = new char[length];
			StreamDecodeState.index = 0;
			while (StreamDecodeState.index < length) {
				int stateSlot = (StreamDecodeState.index + 2) % 4;
				int keySlot = (StreamDecodeState.index + 3) % 4;
				StreamDecodeState.value = (char) ((key[StreamDecodeState.index % 4] * 32718 + state[stateSlot]) % 65535);
				state[keySlot] = (char) ((key[keySlot] * 32718 + state[stateSlot]) / 65535);
				key[keySlot] = StreamDecodeState.value;
				int position = StreamDecodeState.index;
				char encoded = dataChars[StreamDecodeState.index];
				output[position] = (char) (int) (key[keySlot] ^ encoded ^ longKey ^ intKey ^ charKey);
				StreamDecodeState.index++;
			}
			result = new String(output);
		}
		return result;
	}

	private int superHashCode()
	{
		return super.hashCode();
	}
}
