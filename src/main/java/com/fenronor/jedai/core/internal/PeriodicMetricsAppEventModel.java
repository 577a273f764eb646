/*
 * Immutable value holder for three doubles: a count of app-event days, a count of app events and a
 * summary duration. Its equality, hash and text form are all derived from those three fields.
 */
package com.fenronor.jedai.core.internal;

final class PeriodicMetricsAppEventModel {
    final double amountAppEventDays;
    final double amountAppEvents;
    final double summaryDuration;

    public PeriodicMetricsAppEventModel(double amountAppEventDays, double amountAppEvents, double summaryDuration) {
        this.amountAppEventDays = amountAppEventDays;
        this.amountAppEvents = amountAppEvents;
        this.summaryDuration = summaryDuration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodicMetricsAppEventModel)) {
            return false;
        }
        PeriodicMetricsAppEventModel periodicMetricsAppEventModel = (PeriodicMetricsAppEventModel) obj;
        // Double.compare rather than == makes NaN equal to NaN and keeps 0.0 and -0.0 distinct.
        // This matches Double.hashCode, so equal objects always hash alike.
        if (Double.compare(this.amountAppEventDays, periodicMetricsAppEventModel.amountAppEventDays) == 0 && Double.compare(this.amountAppEvents, periodicMetricsAppEventModel.amountAppEvents) == 0 && Double.compare(this.summaryDuration, periodicMetricsAppEventModel.summaryDuration) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is (h(days) * 31 + h(events)) * 31 + h(duration). With field hashes 1, 2 and 3
        // that is (31 + 2) * 31 + 3 = 1026.
        return Double.hashCode(this.summaryDuration) + ((Double.hashCode(this.amountAppEvents) + (Double.hashCode(this.amountAppEventDays) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Produces text such as PeriodicMetricsAppEventModel(amountAppEventDays=1.0,
        // amountAppEvents=2.0, summaryDuration=3.0).
        StringBuilder sb = new StringBuilder("PeriodicMetricsAppEventModel(amountAppEventDays=");
        sb.append(this.amountAppEventDays);
        sb.append(", amountAppEvents=");
        sb.append(this.amountAppEvents);
        sb.append(", summaryDuration=");
        sb.append(this.summaryDuration);
        sb.append(')');
        return sb.toString();
    }
}
