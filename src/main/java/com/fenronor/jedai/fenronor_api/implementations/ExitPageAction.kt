/*
 * Wraps the JedAI exitPage call as one shared, stateless function object that returns null when no
 * instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal object ExitPageAction : () -> Unit? {
    override fun invoke(): Unit? = JedAI.getInstance()?.exitPage()
}

internal fun exitPageOperation(): () -> Unit? = ExitPageAction
