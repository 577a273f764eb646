/*
 * A single-method fun interface, so a lambda taking a JemaEvent can serve as a listener.
 */
package com.fenronor.jedai.jema.api

fun interface JemaEventListener {
    fun onEvent(event: JemaEvent)
}
