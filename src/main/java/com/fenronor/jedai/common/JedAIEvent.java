package com.fenronor.jedai.common;

import com.fenronor.jedai.common.poi.Point;

/**
 * Base of the events the SDK hands to a {@link JedAIEventListener}: the time, the point where it
 * happened (may be null) and the event type code. Type codes are single bits (1 visit enter,
 * 2 visit exit, 4 geofence enter, 8 geofence exit, 16/32 activity, 256 heartbeat, ...), so an
 * {@link EventConfig} can select several with one mask.
 */
public class JedAIEvent {

    private final long mTimestamp;
    private final Point mLocation;
    private final long mType;

    public JedAIEvent(long timestamp, Point location, long type) {
        mTimestamp = timestamp;
        mLocation = location;
        mType = type;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public Point getLocation() {
        return mLocation;
    }

    public long getType() {
        return mType;
    }
}
