/*
 * Contract for finding points of interest at a location or for a visit event, plus a reset whose
 * effect is left to implementations.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

public interface PoiSource {
    List<Poi> poisAt(Location location);

    List<Poi> poisFor(VisitEvent visitEvent);

    void reset();
}
