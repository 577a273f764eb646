package com.fenronor.jedai.fenronor_api.model

/**
 * Definies the foreground notification mode
 */
enum class ForegroundMode {
    /**
     * Never show foreground notification
     */
    NEVER,

    /**
     * Always show foreground notification
     */
    ALWAYS,

    /**
     * Show foreground notification on demand
     */
    ON_DEMAND
}
