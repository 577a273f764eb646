/*
 * Immutable value holding a year, a month and a count. It has field-wise equality, hashing and a
 * readable toString.
 */
package com.fenronor.jedai.core.internal;

public final class FlightModel {
	public final int year;
	public final int month;
	public final int count;

	public FlightModel(int year, int month, int count) {
		this.year = year;
		this.month = month;
		this.count = count;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FlightModel)) return false;
		FlightModel flightModel = (FlightModel) o;
		if (year != flightModel.year) return false;
		if (month != flightModel.month) return false;
		if (count != flightModel.count) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Example: year 2020, month 3, count 0 gives (2020*31+3)*31+0 = 1941313.
		int result = year;
		result = 31 * result + month;
		result = 31 * result + count;
		return result;
	}

	@Override
	public String toString() {
		return "FlightModel(" +
				"year=" + year +
				", month=" + month +
				", count=" + count +
				')';
	}
}
