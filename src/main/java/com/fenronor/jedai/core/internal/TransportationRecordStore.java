/*
 * Stores TransportationRecord lists under an int model version, returning a long, and reads them
 * back for a start/end time range as a SortedMap keyed by Integer.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;
import java.util.SortedMap;

public interface TransportationRecordStore {
  long putModels(int gravitationModelVersion, List<TransportationRecord> transportationRecord);

  SortedMap<Integer, List<TransportationRecord>> getModels(long startTime, long endTime);
}
