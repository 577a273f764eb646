/*
 * Immutable pair of long bounds, `from` and `to`, with field-wise equality and hashing.
 */
package com.fenronor.jedai.core.internal;

public final class TimeInterval {
    public final long from;
	public final long to;

    public TimeInterval(long from, long to) {
    	this.from = from;
    	this.to = to;
    }

    @Override
    public boolean equals(Object o) {
    	if (this == o) return true;
    	// Because of the instanceof check, null and other types are never equal to an interval.
    	if (!(o instanceof TimeInterval)) return false;
    	TimeInterval request = (TimeInterval) o;
    	if (from != request.from) return false;
    	if (to != request.to) return false;
    	return true;
    }

    @Override
    public int hashCode() {
    	// Long.hashCode folds the high and low 32 bits together, so bounds that differ only in
    	// their upper bits still hash differently in most cases.
    	int result = Long.hashCode(from);
    	result = 31 * result + Long.hashCode(to);
    	return result;
    }

    @Override
    public String toString() {
    	return "TimeInterval(" +
			"from=" + from +
			"" + to +
			')';
    }
}
