package com.fenronor.jedai.common.heartbeat;

import com.fenronor.jedai.common.JedAIEvent;

/**
 * Periodic heartbeat (pulse) event, type 256. It has no place, only a time.
 */
public class HeartbeatEvent extends JedAIEvent {

    public HeartbeatEvent(long timestamp) {
        super(timestamp, null, 256L);
    }
}
