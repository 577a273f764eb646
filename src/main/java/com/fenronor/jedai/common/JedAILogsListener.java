package com.fenronor.jedai.common;

import java.util.logging.Level;

/**
 * Gets each log line a JedAILogger publishes, with its level, already formatted.
 */
public interface JedAILogsListener {
    void onLog(Level level, String message);
}
