/*
 * Captures a stat name and a nullable string value and sends them through
 * setUserDefinedStringStats when invoked, if a JedAI instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class SetUserDefinedStringAction(private val name: String, private val value: String?): () -> Unit {
    override fun invoke() {
        JedAI.getInstance()?.setUserDefinedStringStats(name, value)
    }
}

internal fun setUserDefinedStringOperation(name: String, value: String?): () -> Unit =
    SetUserDefinedStringAction(name, value)
