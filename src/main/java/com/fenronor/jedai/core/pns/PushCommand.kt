/*
 * Serializable push command with optional set, clear and extra strings; the three-argument
 * constructor sets enabled to true.
 */
package com.fenronor.jedai.core.pns

import kotlinx.serialization.Serializable

@Serializable
internal data class PushCommand(
    val setValue: String?,
    val clearValue: String?,
    val enabled: Boolean,
    val extra: String?,
) {
    constructor(setValue: String?, clearValue: String?, extra: String?) : this(setValue, clearValue, true, extra)
}
