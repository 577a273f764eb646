/*
 * Captures a Context and an optional argument map at creation and forwards both to
 * JedAIDebugging.openDebuggingScreen when invoked.
 */
package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context

import com.fenronor.jedai.debugging.JedAIDebugging

/**
 * The Context reference stays held for as long as this object lives; args may be null and is
 * passed on as is.
 */
private class OpenDebuggingScreenAction(
    private val context: Context,
    private val args: Map<String, String>?
) : () -> Unit {
    override fun invoke() {
        JedAIDebugging.openDebuggingScreen(context, args)
    }
}

internal fun openDebuggingScreenOperation(context: Context, args: Map<String, String>?): () -> Unit =
    OpenDebuggingScreenAction(context, args)
