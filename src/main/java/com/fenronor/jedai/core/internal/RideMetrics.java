/*
 * Immutable set of ride totals held as doubles. It is compared, hashed and printed field by field.
 */
package com.fenronor.jedai.core.internal;

public final class RideMetrics {
  /**
   * Amount of days with a ride
   */
  final double rideDays;

  /**
   * Total amount of rides
   */
  final double rides;

  /**
   * Accumulated duration of all rides.
   */
  final double summaryDuration;

  /**
   * Accumulated distance of all rides.
   */
  final double summaryDistance;

  public RideMetrics(double rideDays, double rides, double summaryDuration,
      double summaryDistance) {
    this.rideDays = rideDays;
    this.rides = rides;
    this.summaryDuration = summaryDuration;
    this.summaryDistance = summaryDistance;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RideMetrics)) return false;
    RideMetrics that = (RideMetrics) o;
    // Double.compare on every field makes NaN totals compare equal and tells 0.0 from -0.0. This
    // keeps equals in step with Double.hashCode.
    if (Double.compare(that.rideDays, rideDays) != 0) return false;
    if (Double.compare(that.rides, rides) != 0) return false;
    if (Double.compare(that.summaryDuration, summaryDuration) != 0) return false;
    return Double.compare(that.summaryDistance, summaryDistance) == 0;
  }

  @Override
  public int hashCode() {
    // Folds the four field hashes with the usual multiplier of 31 in field order. Reordering these
    // lines changes the hash values but not equality behaviour.
    int result = Double.hashCode(rideDays);
    result = 31 * result + Double.hashCode(rides);
    result = 31 * result + Double.hashCode(summaryDuration);
    result = 31 * result + Double.hashCode(summaryDistance);
    return result;
  }

  @Override
  public String toString() {
    // The printed label and field names differ from the class and field names. Text searches in
    // output must use the printed names.
    return "PeriodicMetricsRideModel(amountRideDays=" + rideDays + ", amountRides=" + rides + ", summaryDuration=" + summaryDuration + ", summaryDistance=" + summaryDistance + ')';
  }
}
