/*
 * Delivers each dispatched event to listeners in insertion order; adding the same listener twice
 * keeps one entry.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.jema.api.JemaEventListener

/**
 * Concrete [ListenerRegistrar] + [EventDispatcher] backed by a [LinkedHashSet].
 */
class ListenerRegistry : ListenerRegistrar<JemaEventListener>, EventDispatcher<JemaEvent> {

    private val listeners = mutableSetOf<JemaEventListener>()

    override fun addListener(listener: JemaEventListener) {
        listeners += listener
    }

    override fun removeListener(listener: JemaEventListener) {
        listeners -= listener
    }

    override fun dispatchEvent(event: JemaEvent) {
        // Iterates a snapshot, so listeners added or removed during onEvent do not disturb this
        // loop.
        listeners.toList().forEach { it.onEvent(event) }
    }
}
