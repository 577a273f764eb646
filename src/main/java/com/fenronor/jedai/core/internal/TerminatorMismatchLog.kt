package com.fenronor.jedai.core.internal

/**
 * Represents log of a [ServiceTerminator] that differs from the previously provided one.
 *
 * @param newTerminator             the terminator
 * @param trips                     the foreground service operator
 */
internal class TerminatorMismatchLog(
    private val newTerminator: ServiceTerminator,
    private val trips: ClusteredTripsFilePath
): Function0<String> {
    override fun invoke() = "FG service terminator $newTerminator differs from previously " +
            "provided one ${ClusteredTripsFilePath.terminatorOf(trips)} for hashId: [${trips.hashCode()}]"
}
