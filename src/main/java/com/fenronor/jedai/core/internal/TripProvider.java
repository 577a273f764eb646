/*
 * Query contract for trip data over time ranges, on top of the locations access it inherits. It
 * covers trips, clustered trips capped by a limit, a distance between two points and a flight
 * count.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.LocationsProvider;
import com.fenronor.jedai.common.trip.TripModel;

import java.util.List;

public interface TripProvider extends LocationsProvider {

  List<TripModel> getTrips(long fromTime, long toTime);

  List<ClusteredTrip> getClusteredTrips(long fromTime, long toTime, int maxLimit);

  double getDistance(long bucket, long period, Point startPoint, Point endPoint);

  int countFlights(int limit, FlightType flightType);
}
