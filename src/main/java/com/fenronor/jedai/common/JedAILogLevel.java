package com.fenronor.jedai.common;

/**
 * Log level of the SDK's console output: a line of a level is printed when its level's ordinal is
 * at least the configured level's. NONE prints nothing.
 */
public enum JedAILogLevel {
    INFO,
    NONE
}
