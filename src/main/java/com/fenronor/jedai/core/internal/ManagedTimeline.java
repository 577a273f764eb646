/*
 * Adds nothing to JedAITimeline; it gives the same timeline a separate injectable type.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;

public interface ManagedTimeline extends JedAITimeline {
}
