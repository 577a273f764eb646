/*
 * Loads data of some type covering the time span from `from` to `to`.
 */
package com.fenronor.jedai.core.internal;

public interface IntervalSource<DATA> {
	DATA load(long from, long to);
}
