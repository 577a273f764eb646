package com.fenronor.jedai.fenronor_api.callbacks

/**
 * The payload is nested: each outer key maps to its own map of nullable values.
 */
interface PluginReportSnapshotHandler {
    /**
     * A hook for Apps to handle SDK snapshot report reception
     */
    fun onReportSnapshot(payload: Map<String, Map<String, Any?>>)
}
