/*
 * Reads the JedAI timeline as a no-argument function and returns null when no instance exists or
 * the timeline is null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.api.JedAI

internal object GetTimeLineAction : () -> JedAITimeline? {
    override fun invoke(): JedAITimeline? = JedAI.getInstance()?.jedAITimeline
}

internal fun getTimeLineOperation(): () -> JedAITimeline? = GetTimeLineAction
