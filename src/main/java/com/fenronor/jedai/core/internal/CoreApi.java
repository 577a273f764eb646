package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.api.JedAIApiInternal;

import java.util.List;

/**
 * The SDK core that JedAIApiWrapperThreadSafe runs every call on, always on the wrapper's handler
 * thread. The API component injects it into the wrapper (JedAIApiComponent.inject) as a Lazy.
 * Besides the internal API it takes the calls that only the wrapper's own callers make.
 */
public interface CoreApi extends JedAIApiInternal {

    DevTools getDevTools();

    List<Poi> getPoiList();

    void updateAssociatedPoi(long poiID, Poi poi);

    /**
     * Writes a stats record as given (the debug screen edits stats by hand).
     */
    void storeStats(Stats stats);

    void configureActiveMicrosegmentGroups(List<MicrosegmentGroup> activeGroups);

    /**
     * The DeepMs part of the remote config, as JSON; null while none is loaded.
     */
    String getDeepMsConfig();

    List<Location> getWorkLocations();

    /**
     * Runs the watchdog's check when its alarm fires; afterWatchdogAlarm re-arms what the check
     * found stopped.
     */
    void onWatchdogAlarm();

    void afterWatchdogAlarm();
}
