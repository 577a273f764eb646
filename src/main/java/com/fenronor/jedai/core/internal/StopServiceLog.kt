package com.fenronor.jedai.core.internal

/**
 * Represents log of stopping the FG service.
 *
 * @property trips the foreground service operator
 */
internal class StopServiceLog(private val trips: ClusteredTripsFilePath): Function0<String> {
    override fun invoke() = "Stop FG service [operator-id::${trips.hashCode()}]"
}
