package com.fenronor.jedai.jema.internal

/**
 * Minimal interface for dispatching events.
 */
interface EventDispatcher<T> {
    /**
     * ListenerRegistry delivers on the caller's thread, in registration order.
     */
    fun dispatchEvent(event: T)
}
