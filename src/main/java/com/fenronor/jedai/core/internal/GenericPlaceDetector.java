/*
 * Decides whether a location is near a geofence place, using either the place's polygon or its
 * circular geofence point. isLocationAccepted first filters out fast-moving fixes. checkPlace then
 * measures distance: for polygons it rejects early using a bounding circle before doing the exact
 * polygon distance and inside test. The detection distance and fallback radius come from the
 * detector's config.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

public final class GenericPlaceDetector extends BasePlaceDetector<GenericPlaceDetectorConfig> {
	protected GenericPlaceDetector(GenericPlaceDetectorConfig config, String str) {
		super(config, str);
	}

	// accepted only without a speed reading or below 16.666 m/s
	@Override
	public final boolean isLocationAccepted(Location location) {
		// The base class check must pass as well; the speed limit only narrows what it accepts.
		boolean ssbBase = super.isLocationAccepted(location);
		boolean slowEnough =
				!location.hasSpeed() || location.getSpeed() < 16.666;
		return ssbBase && slowEnough;
	}

	@Override
	public final PlaceCheck.Result checkPlace(Location location, GeofencePlace place) {
		double lat = location.getLatitude();
		double lon = location.getLongitude();

		boolean bInRange = false;
		double metricsDistance = -1;

		Point point1 = null;

		point1 = new Point(lat, lon);

		Polygon polygon = place.getPolygon();
		GeofencePoint geofencePoint = place.getGeofencePoint();

		if (polygon != null)
		{

			// The bounding circle allows a cheap rejection before the more costly exact polygon
			// distance is computed.
			BoundingCircles.BoundingCircle boundingCircleInfo = BoundingCircles.compute(polygon);

			double distanceFromPolyCenter =
					SphericalUtil.computeDistanceBetweenMeters(
							point1, boundingCircleInfo.getCenter());

			// This is negative when the point lies inside the bounding circle.
			double distanceFromPolyCircle = distanceFromPolyCenter - boundingCircleInfo
					.getRadius();

			// farther than the detection distance from the polygon's bounding circle
			if (distanceFromPolyCenter > boundingCircleInfo.getRadius() + getConfig().getDistance()) {
				bInRange = false;
				// On this early exit the reported distance is measured to the bounding circle, not
				// to the polygon edge.
				metricsDistance = distanceFromPolyCircle;

				return new PlaceCheck.Result(
						bInRange, metricsDistance);
			}

			double distFromPl = MeasurementUtil.getDistanceFromPoly(polygon, point1);
			bInRange = distFromPl < getConfig().getDistance();

			if (!bInRange) {
				// A point inside the polygon counts as in range even when its distance to the edge
				// is not below the configured distance.
				boolean bInside = MeasurementUtil.getIsInsidePoly(polygon, point1);
				bInRange = bInside;
			}

			// The distance is clamped at 0, so the reported distance is never negative on the
			// polygon path.
			metricsDistance = Math.max(0, distFromPl);
		} else if (geofencePoint != null)
		{
			// A non-positive radius on the geofence point falls back to the config radius.
			double radius = geofencePoint.getRadius() > 0
					? geofencePoint.getRadius()
					: getConfig().getRadius();

			double dist =
					SphericalUtil.computeDistanceBetweenMeters(point1, geofencePoint.getCenter());

			// Example: radius 100, config distance 50, measured 140 m gives in range (140 < 150)
			// and a reported distance of 40.
			bInRange = (dist < (radius + getConfig().getDistance()));
			metricsDistance = Math.max(0, dist - radius);
		}

		// When the place has neither a polygon nor a geofence point, the result is not in range
		// with a distance of -1.
		return new PlaceCheck.Result(bInRange, metricsDistance);
	}
}
