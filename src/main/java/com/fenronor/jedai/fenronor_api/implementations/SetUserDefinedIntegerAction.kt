/*
 * Captures a stat name and integer value and sends them through setUserDefinedIntegerStats when
 * invoked; with no JedAI instance nothing is sent.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class SetUserDefinedIntegerAction(private val name: String, private val value: Int): () -> Unit {
    override fun invoke() {
        JedAI.getInstance()?.setUserDefinedIntegerStats(name, value)
    }
}

internal fun setUserDefinedIntegerOperation(name: String, value: Int): () -> Unit =
    SetUserDefinedIntegerAction(name, value)
