/*
 * Declares the data-access contract for stored Activity records. They can be looked up by
 * timestamp, by ActivityKey, by Place or by a time window, and can be inserted, updated and
 * deleted in bulk. No implementation appears here, so ordering, inclusiveness of bounds and
 * empty-result behaviour are set by the implementer.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

import java.util.List;

public interface ActivityDao {
    boolean updateActivity(long id, Activity activity);
    
    Activity getLastActivity();
    
    List<Activity> getActivities(long timeStamp);
    
    Activity getActivity(ActivityKey key);
    
    /**
     * The only query that also caps the number of returned rows with a limit.
     */
    List<Activity> getActivities(long start, long end, int limit);
    
    List<Activity> getActivities(long startTime, long endTime);
    
    List<Long> getIds(long startTime, long endTime);
    
    boolean hasActivity(long timeStamp);
    
    boolean hasActivities(Place place);
    
    List<Activity> getActivities(Place place);
    
    List<Activity> getActivitiesBetween(long startTime, long endTime);
    
    Activity getActivity(long timeStamp);
    
    long insertActivity(Activity activity);
    
    /**
     * Takes a list of timestamps and returns an int count.
     */
    int deleteActivities(List<Long> timestamps);
}
