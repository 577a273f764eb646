/*
 * Contract for reading and removing Visit records. Lookups work by timestamp, by VisitKey with an
 * activity and transport confidence, between two times, or for the latest visit, and index and id
 * queries work for a known visit.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.visit.Visit;

import java.util.List;

/**
 * Interface for visits manipulation
 */
public interface VisitRepository {

  boolean hasVisits();

  List<Visit> getVisits(boolean deep);

  List<Visit> getVisits(long timeStamp);

  Visit getVisit();

  Visit getVisit(long timeStamp);

  Visit getVisit(VisitKey key);

  Visit getVisit(VisitKey visitKey, Activity activity, int transportConfidence);

  Visit getLastVisit();

  int indexOf(Visit visit);

  int deleteVisit(long timeStamp);

  Visit getVisitBetween(long fromTime, long toTime);

  long getIdOf(Visit stay);

}
