package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

public interface ActivityTracker {

    void record(long timestamp, int eventType, int confidence, int detectedActivity);

    boolean isActive(long currentWallTime);

    long timeOf(Activity activity);

    Activity activityAt(long timestamp);

    Activity current();
}
