/*
 * Captures a stat name and decimal value and sends them through setUserDefinedDecimalStats when
 * invoked; with no JedAI instance nothing is sent.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class SetUserDefinedDecimalAction(private val name: String, private val value: Double): () -> Unit {
    override fun invoke() {
        JedAI.getInstance()?.setUserDefinedDecimalStats(name, value)
    }
}

internal fun setUserDefinedDecimalOperation(name: String, value: Double): () -> Unit =
    SetUserDefinedDecimalAction(name, value)
