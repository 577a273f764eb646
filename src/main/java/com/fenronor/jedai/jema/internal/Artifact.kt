/*
 * Holds an artifact's identifier together with whether it succeeded.
 */
package com.fenronor.jedai.jema.internal

data class Artifact(
    val identifier: String,
    val success: Boolean
)
