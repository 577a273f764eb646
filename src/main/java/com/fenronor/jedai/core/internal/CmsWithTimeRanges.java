/*
 * Holds one log level that is shared across threads and starts at NONE.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.JedAILogLevel;

public final class CmsWithTimeRanges {
    public volatile JedAILogLevel logLevel = JedAILogLevel.NONE;
}
