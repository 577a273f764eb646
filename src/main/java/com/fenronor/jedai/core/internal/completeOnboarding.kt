package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Forwards each [StateTracker.Update] to [SensorEventCallbacks] and then posts it
 * to every registered listener on that listener's handler.
 */
@Singleton
class CompleteOnboarding @Inject constructor(
    callbacks: SensorEventCallbacks
) : ManagedRegistry(callbacks) {

    private val updateReceiver: UpdateReceiver =
        UpdateReceiver { update -> notifyListeners(callbacks, this, update) }

    /**
     * Returns the receiver that dispatches updates to the listeners.
     */
    override val holder: Any
        get() {
            val step = callCounter + 41
            branchCounter = step % 128
            val receiver = receiver()
            val next = branchCounter + 103
            callCounter = next % 128
            return receiver
        }

    fun receiver(): UpdateReceiver {
        val current = branchCounter
        val step = current + 7
        callCounter = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val receiver = this.updateReceiver
        val next = current + 103
        callCounter = next % 128
        return receiver
    }

    companion object {
        // Counters stepped on every call; an even step value aborts with a NullPointerException.
        private var callCounter = 1
        private var branchCounter = 0

        /**
         * Hands the update to [SensorEventCallbacks] and posts it to every registered listener.
         */
        private fun notifyListeners(callbacks: SensorEventCallbacks, onboarding: CompleteOnboarding, update: StateTracker.Update) {
            val step = branchCounter + 19
            callCounter = step % 128
            callbacks.onUpdate(update)
            val listeners: Set<ListenerEntry<UpdateReceiver>> = onboarding.listeners
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val loopStep = branchCounter + 93
                callCounter = loopStep % 128
                if (loopStep % 2 == 0) {
                    val entry = iterator.next()
                    entry.handler.post { deliver(entry, update) }
                    throw NullPointerException()
                }
                val entry = iterator.next()
                entry.handler.post { deliver(entry, update) }
                val next = branchCounter + 5
                callCounter = next % 128
            }
        }

        private fun deliver(entry: ListenerEntry<UpdateReceiver>, update: StateTracker.Update) {
            val step = callCounter + 39
            branchCounter = step % 128
            entry.listener.onReceive(update)
        }
    }
}
