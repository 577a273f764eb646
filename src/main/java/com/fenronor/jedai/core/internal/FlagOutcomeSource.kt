/*
 * Converts the flag source's enabled state into YES or NO, rereading the flag on every getOutcome
 * call.
 */
package com.fenronor.jedai.core.internal

internal class FlagOutcomeSource(private val flagSource: FlagSource) : OutcomeSource {

    override fun getOutcome() : OutcomeSource.Outcome {
        return if (flagSource.isEnabled()) {
            OutcomeSource.Outcome.YES
        } else {
            OutcomeSource.Outcome.NO
        }
    }

    companion object
}
