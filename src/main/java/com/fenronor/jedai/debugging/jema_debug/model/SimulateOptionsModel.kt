/*
 * Holds one screen of simulation choices; identifier is filled only for application-event lists.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class SimulateOptionsModel(
    val title: String,
    val simulateType: String,
    val simulateOptions: List<SimulateOptionsState>,
    val identifier: String? = null
)
