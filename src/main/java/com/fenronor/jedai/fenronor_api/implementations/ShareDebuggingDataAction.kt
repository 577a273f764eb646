/*
 * When invoked, asks JedAIDebugging for a share intent for the debugging data and hands it a
 * ShareIntentHandler built from the same Context and callback.
 */
package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context

import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.debugging.JedAIDebugging

private class ShareDebuggingDataAction(
    private val androidContext: Context,
    private val onSuccess: OnSuccess<Unit>?
    ) : () -> Unit {
    override fun invoke() {
        // The handler receives the produced Intent, starts it, and then notifies the optional
        // success callback.
        JedAIDebugging.getDebuggingDataShareIntent(
            androidContext, ShareIntentHandler(androidContext, onSuccess))
    }
}

internal fun shareOperation(androidContext: Context, onSuccess: OnSuccess<Unit>?): () -> Unit =
    ShareDebuggingDataAction(androidContext, onSuccess)
