/*
 * Holds a named command with optional string arguments, serializable via kotlinx.serialization.
 */
package com.fenronor.jedai.core.pns

import kotlinx.serialization.Serializable

/**
 * If args is absent from the input, decoding gives null from the default.
 */
@Serializable
data class ParcelCommand(
    val name: String,
    val args: Map<String, String>? = null,
)
