/*
 * Finds, creates and stores Poi records keyed by an id and an integer type, with an enabled check
 * and a per-Poi timestamp.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;

public interface ActivityRecognitionApi {
  boolean isEnabled();
  
  Poi findPoi(String id, int type);
  
  int addPoi(String id, int type, Poi poi);
  
  long timestampOf(Poi poi);
  
  Poi createPoi(String id, int type);
}
