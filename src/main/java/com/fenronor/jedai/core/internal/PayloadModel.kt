/*
 * Value holder pairing a type with count, distance and duration.
 */
package com.fenronor.jedai.core.internal

internal data class PayloadModel(val type: String, val count: Int,
                                 val distance: Int, val duration: Int)
