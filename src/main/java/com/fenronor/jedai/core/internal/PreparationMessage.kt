/*
 * Lazily builds a message joining a fixed transportation-preparation prefix with the held state's
 * text.
 */
package com.fenronor.jedai.core.internal

import kotlin.jvm.internal.Lambda

internal class PreparationMessage(private val name: PreparationState) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return (("Transportation preparation: " +
            name))
    }
}
