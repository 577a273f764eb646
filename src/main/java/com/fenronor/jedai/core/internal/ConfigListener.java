/*
 * Returns a DATA value computed from a millisecond timestamp and a period limit.
 */
package com.fenronor.jedai.core.internal;

public interface ConfigListener<DATA> {

    DATA getVersion(long timestampInMillis, long maxLastPeriodsToRead);

}
