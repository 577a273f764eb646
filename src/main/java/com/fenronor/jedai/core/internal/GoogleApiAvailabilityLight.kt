/*
 * Fans out sensor changes to registered listeners. The single ChangeListener held in callback
 * forwards each change to dispatch. Dispatch first gives the change to
 * SensorEventCallbacks.handle, then posts a notifyListener task onto each registration's handler.
 * getCallbackObject and getListener hand that same callback to the ManagedRegistry base. Companion
 * counters stateA and stateB are shared by every instance and are updated modulo 128 on each call.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GoogleApiAvailabilityLight @Inject constructor(callbacks: SensorEventCallbacks) : ManagedRegistry(callbacks) {

    companion object {
        private var key0 = '\uEF00'
        private var stateA = 0
        private var key2 = '\uD432'
        private var stateB = 1
        private var key3 = '\u4657'
        private var key1 = '\uF9CA'

        private fun dispatch(
            callbacks: SensorEventCallbacks,
            light: GoogleApiAvailabilityLight,
            size: SensorChanges.Change
        ) {
            val i = 2 % 2
            val step = stateB + 57
            stateA = step % 128
            val parity = step % 2
            // handle runs synchronously before any listener task is posted, so the callbacks see
            // each change ahead of the listeners.
            callbacks.handle(size)
            val registrations = light.registrations
            for (registration in registrations) {
                // Each posted task captures its own registration together with the same change
                // object, so every listener receives the identical change.
                registration.handler.post { notifyListener(registration, size) }
            }
            val nextStep = stateB + 41
            stateA = nextStep % 128
            val nextParity = nextStep % 2
        }

        // Decodes an encoded string with a TEA-style block cipher.
        private fun decodeString(s: String, i: Int): String {
            // Input is processed in pairs of characters, so its length must be even. The result
            // keeps only the first i decoded characters.
            val input = s.toCharArray()
            // The lock is needed because FlagHolderG.index is shared state that tracks the
            // position in the current decode.
            return synchronized(FlagHolderG.lock) {
                val output = CharArray(input.size)
                FlagHolderG.index = 0
                val block = CharArray(2)
                while (FlagHolderG.index < input.size) {
                    block[0] = input[FlagHolderG.index]
                    block[1] = input[FlagHolderG.index + 1]
                    // Each pair goes through 16 rounds, with sum starting at 58224 and dropping by
                    // 40503 per round. In each round the second character is updated from the
                    // first, then the first from the new second, using the four key characters.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val second = block[1]
                        val first = block[0]
                        val newSecond = (second.code - ((first.code + sum) xor ((first.code shl 4) + key0.code) xor ((first.code ushr 5) + key1.code))).toChar()
                        block[1] = newSecond
                        val mixed = (newSecond.code + sum) xor ((newSecond.code shl 4) + key2.code)
                        block[0] = (first.code - (((newSecond.code ushr 5) + key3.code) xor mixed)).toChar()
                        sum -= 40503
                    }
                    output[FlagHolderG.index] = block[0]
                    output[FlagHolderG.index + 1] = block[1]
                    FlagHolderG.index += 2
                }
                String(output, 0, i)
            }
        }

        private fun notifyListener(
            registration: ListenerRegistration<ChangeListener>,
            size: SensorChanges.Change
        ) {
            val i = 2 % 2
            val step = stateB + 103
            stateA = step % 128
            registration.listener.onChange(size)
        }
    }

    /**
     * This listener is created once per instance, so getListener and getCallbackObject return the
     * same object on every call.
     */
    private val callback = ChangeListener { change ->
        dispatch(callbacks, this, change)
    }

    override fun getCallbackObject(): Any {
        val i = 2 % 2
        val step = stateB + 51
        stateA = step % 128
        val parity = step % 2
        val listener = getListener()
        val nextStep = stateA + 35
        stateB = nextStep % 128
        if (nextStep % 2 == 0) {
            throw NullPointerException()
        }
        return listener
    }

    fun getListener(): ChangeListener {
        val i = 2 % 2
        val cachedState = stateA
        val step = cachedState + 49
        stateB = step % 128
        val parity = step % 2
        val listener = callback
        val nextStep = cachedState + 3
        stateB = nextStep % 128
        if (nextStep % 2 == 0) {
            throw NullPointerException()
        }
        return listener
    }
}
