package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

public interface PoiMatcher {
	/**
	 * Matches one {@link Poi} out of a (possibly empty) list of {@link Poi}s
	 *
	 * @param places     the list of {@link Poi}s
	 * @param visitEvent the {@link VisitEvent} to match it with
	 * @return the best match of the input {@link Poi}s
	 */
	Poi match(List<? extends Poi> places, VisitEvent visitEvent);
}
