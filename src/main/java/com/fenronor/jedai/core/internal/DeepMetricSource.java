/*
 * Generic source that returns DATA for a start and end bound given as longs.
 */
package com.fenronor.jedai.core.internal;

public interface DeepMetricSource<DATA> {

  DATA fetch(long start,long end);

}
