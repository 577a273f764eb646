/*
 * Contract for point storage: merging activities from points, deleting activities, writing a batch
 * of points and deleting points inside a long range.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

import java.util.List;
import java.util.Set;

public interface PointsRepository {
    Set<Activity> collectActivities(List<PointEntity> list);

    void logActivities(Set<Activity> set);

    void removeAll(List<PointEntity> list);

    void removeBetween(long from, long to);
}
