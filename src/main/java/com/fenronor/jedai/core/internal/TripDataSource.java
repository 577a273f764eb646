/*
 * Read access to trip records between startFrom and startTo, returned as TripModel lists or
 * counted with battery level and FlightType.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.trip.TripModel;

import java.util.List;

public interface TripDataSource {
    List<TripModel> getTrips(long startFrom, long startTo);

    int countTrips(int batteryLevel, FlightType flightCode, long startFrom, long startTo);
}
