package com.fenronor.jedai.jema.internal

/**
 * Minimal interface for registering and removing listeners.
 */
interface ListenerRegistrar<T> {
    /**
     * ListenerRegistry ignores re-adding a listener that is already registered.
     */
    fun addListener(listener: T)
    fun removeListener(listener: T)
}
