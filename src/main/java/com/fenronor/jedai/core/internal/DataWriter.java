/*
 * Contract for writing the data named by a DataKey at a given long time, reporting the outcome as
 * a DataResult.
 */
package com.fenronor.jedai.core.internal;

public interface DataWriter {
    DataResult write(DataKey dataKey, long time);
}
