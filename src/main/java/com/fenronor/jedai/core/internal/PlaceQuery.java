/*
 * Query contract that returns the place records lying between two long bounds, given start first.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

public interface PlaceQuery {
    List<PlaceRecord> getPlacesBetween(long start, long end);
}
