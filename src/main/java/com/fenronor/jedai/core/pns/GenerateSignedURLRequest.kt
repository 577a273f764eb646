/*
 * Serializable request that carries a name, an Int size and a PushCommand.
 */
package com.fenronor.jedai.core.pns

import kotlinx.serialization.Serializable

/**
 * Private constructor properties are still serialized as fields.
 */
@Serializable
internal data class GenerateSignedURLRequest(
    private val name: String,
    private val size: Int,
    private val command: PushCommand
) {
    override fun toString(): String {
        return "" + name + "" + size + "" + command + ""
    }
}
