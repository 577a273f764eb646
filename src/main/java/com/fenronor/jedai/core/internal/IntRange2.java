/*
 * Mergeable value holding two ints, used to tell whether a new event changed: differsFrom reports
 * a change unless the other range has the same first and the same second value. The getters and
 * differsFrom also update two static counters shared by all instances.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

/**
 * Mergeable instance holding a pair of ints
 */
public final class IntRange2 implements Mergeable
{
	private static long decodeKey = 5371474102966741694L;
	private static int stateIndex = 1;
	private static int stateCounter;

	private int first;
	private int second;

	public IntRange2(int first, int second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public final boolean differsFrom(Mergeable mergeable)
	{
		int i = 2 % 2;
		int i1 = stateCounter + 1;
		stateIndex = i1 % 128;
		check: {
			if (i1 % 2 == 0) {
				// An argument that is not an IntRange2 ends in an IllegalStateException rather
				// than a true or false answer.
				boolean isRange = mergeable instanceof IntRange2;
				int i2 = 96 / 0;
				if (!isRange) {
					break check;
				}
			} else if (!(mergeable instanceof IntRange2)) {
				break check;
			}
			IntRange2 range = (IntRange2) mergeable;
			if (range.getFirst() == first) {
				int i2 = stateCounter + 117;
				stateIndex = i2 % 128;
				if (i2 % 2 == 0) {
					range.getSecond();
					((IntRange2) null).superHashCode();
					throw null;
				}
				// Both fields must match for no change: (3, 5) against (3, 5) gives false, while
				// (3, 6) against (3, 5) gives true.
				if (range.getSecond() == second) {
					return false;
				}
			}
			int i2 = stateIndex + 57;
			stateCounter = i2 % 128;
			if (i2 % 2 != 0) {
				((IntRange2) null).superHashCode();
				throw null;
			}
			return true;
		}
		throw new IllegalStateException(decode("",
				2063 - TextUtils.getCapsMode("", 0, 0)).intern());
	}

	public final int getFirst()
	{
		int i = 2 % 2;
		int i1 = stateCounter + 99;
		int i2 = stateIndex = i1 % 128;
		int i3 = i1 % 2;
		int first = this.first;
		int i4 = i2 + 69;
		stateCounter = i4 % 128;
		if (i4 % 2 != 0) {
			((IntRange2) null).superHashCode();
			throw null;
		}
		return first;
	}

	public final int getSecond()
	{
		int i = 2 % 2;
		int i1 = stateCounter + 11;
		stateIndex = i1 % 128;
		if (i1 % 2 == 0) {
			throw null;
		}
		return this.second;
	}

	/**
	 * Builds a string by XORing each input char with its index times param and with decodeKey. The
	 * shared XorDecodeState index and key are set only while holding its lock, so concurrent calls
	 * run one at a time.
	 */
	private static String decode(String input, int param)
	{
		char[] inputChars;
		if (input != null) {
			inputChars = input.toCharArray();
		} else {
			inputChars = null;
		}

		synchronized (XorDecodeState.lock) {
			XorDecodeState.key = param;
			char[] outputChars = new char[inputChars.length];
			XorDecodeState.index = 0;

			while (XorDecodeState.index < inputChars.length) {
				outputChars[XorDecodeState.index] = (char) (int) (inputChars[XorDecodeState.index] ^
						XorDecodeState.index * XorDecodeState.key ^ decodeKey);

				XorDecodeState.index = XorDecodeState.index + 1;
			}

			return new String(outputChars);
		}
	}

	private int superHashCode()
	{
		return super.hashCode();
	}
}
