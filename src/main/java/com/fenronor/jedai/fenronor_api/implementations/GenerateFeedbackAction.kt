/*
 * Generates feedback and returns the path of its file. A null anywhere along the chain (no
 * instance, no feedback or no file) gives null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal object GenerateFeedbackAction : () -> String? {
    override fun invoke(): String? {
        return JedAI.getInstance()?.generateFeedback()?.file?.path
    }
}

internal fun generateFeedbackOperation(): () -> String? = GenerateFeedbackAction
