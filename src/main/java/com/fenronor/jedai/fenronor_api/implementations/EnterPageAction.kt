/*
 * Wraps telling JedAI that the named page was entered. When no instance exists, the call is
 * skipped and null is returned.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class EnterPageAction(private val pageName: String) : () -> Unit? {
    override fun invoke(): Unit? = JedAI.getInstance()?.enterPage(pageName)
}

internal fun enterPageOperation(pageName: String): () -> Unit? = EnterPageAction(pageName)
