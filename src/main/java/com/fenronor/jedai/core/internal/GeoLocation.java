/*
 * Immutable value holding a latitude, a longitude and a long time stamp. Equality, hashing and the
 * text form each use all three fields, so equal readings can serve as map or set keys.
 */
package com.fenronor.jedai.core.internal;

final class GeoLocation {
  final double lat;

  final double lon;

  final long time;

  public GeoLocation(double lat, double lon, long time) {
    this.lat = lat;
    this.lon = lon;
    this.time = time;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GeoLocation)) return false;
    GeoLocation that = (GeoLocation) o;
    // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0. This keeps equals
    // consistent with Double.hashCode.
    if (Double.compare(that.lat, lat) != 0) return false;
    if (Double.compare(that.lon, lon) != 0) return false;
    return time == that.time;
  }

  @Override
  public int hashCode() {
    int result = Double.hashCode(lat);
    result = 31 * result + Double.hashCode(lon);
    result = 31 * result + Long.hashCode(time);
    return result;
  }

  @Override
  public String toString() {
    // The printed label and time field name differ from the class and field names.
    return "GLocation(lat=" + lat + ", lon=" + lon + ", locationTime=" + time + ')';
  }
}
