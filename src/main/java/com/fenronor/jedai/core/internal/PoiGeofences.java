/*
 * Accepts POI provider configs and looks up the Poi that matches a given visit event.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

public interface PoiGeofences {

    void setPoiConfigs(List<? extends PoiProviderConfig> pDynamicPoiConfigs);


    Poi findPoi(VisitEvent pVisitEvent);
}
