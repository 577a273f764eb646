package com.fenronor.jedai.core.internal

/**
 * Represents log of unSubscribing callback from component.
 * @param trips             the foreground service operator
 * @param operators         the unsubscribed listener
 */
internal class FgUnsubscribeLog(
    private val trips: ClusteredTripsFilePath,
    private val operators: ForegroundStateListener
): Function0<String> {
    override fun invoke() = "FG service unSubscribe [operator-id::${trips.hashCode()}] " +
            "with [${operators.name}]. " +
            ClusteredTripsFilePath.describeSubscribers(ClusteredTripsFilePath.subscribersOf(trips))
}
