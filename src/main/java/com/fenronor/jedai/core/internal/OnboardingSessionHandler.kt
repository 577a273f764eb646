/*
 * Ties onboarding registration to the session lifecycle. When the base SessionEventHandler accepts
 * an event, the provider's config is registered with OnboardingController. When the base accepts a
 * clear, the provider's config is unregistered. If the superclass rejects either call, the handler
 * returns false without touching onboarding. The tag comes from a 16-round TEA-style block decode
 * keyed by four chars, run under TeaDecoderState's shared lock.
 */
package com.fenronor.jedai.core.internal

import android.view.Gravity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnboardingSessionHandler @Inject constructor(
    private val onboarding: OnboardingController,
    private val configProvider: OnboardingConfigProvider
) : SessionEventHandler() {

    override val tag: String
        get() = decode("", 12 - Gravity.getAbsoluteGravity(0, 0)).intern()
    override fun isActive() = true
    override fun onSessionEvent(sessionEvent: SessionEvent): Boolean {
        if (!super.onSessionEvent(sessionEvent)) return false
        onboarding.register(configProvider.provide())
        return true
    }
    override fun onSessionCleared(): Boolean {
        if (!super.onSessionCleared()) return false
        // provide() is called again here rather than reusing the registered config, so unregister
        // gets whatever the provider returns now.
        onboarding.unregister(configProvider.provide())
        return true
    }

    companion object {
        private val key0 = '\u2d2a'
        private val key1 = '\u8e06'
        private val key2 = '\u5a81'
        private val key3 = '\ub50f'

        // Decodes an obfuscated string constant with a 16-round TEA-style block cipher.
        private fun decode(encoded: String, length: Int): String {
            val input = encoded.toCharArray()
            synchronized(TeaDecoderState.lock) {
                val output = CharArray(input.size)
                TeaDecoderState.position = 0
                val block = CharArray(2)
                // Input is read two chars per block and position + 1 is always read, so the input
                // length must be even.
                while (TeaDecoderState.position < input.size) {
                    block[0] = input[TeaDecoderState.position]
                    block[1] = input[TeaDecoderState.position + 1]
                    var sum = 58224
                    for (round in 0 until 16) {
                        val right = block[1].code
                        val left = block[0].code
                        // Each round updates the right half from the left half, the sum and two
                        // keys, then updates the left half from the new right half. toChar keeps
                        // only the low 16 bits.
                        val newRight = (right - ((left + sum) xor ((left shl 4) + key0.code)
                                xor ((left ushr 5) + key1.code))).toChar()
                        block[1] = newRight
                        val mixed = (newRight.code + sum) xor ((newRight.code shl 4) + key2.code)
                        block[0] = (left - (((newRight.code ushr 5) + key3.code) xor mixed)).toChar()
                        sum -= 40503
                    }
                    output[TeaDecoderState.position] = block[0]
                    output[TeaDecoderState.position + 1] = block[1]
                    TeaDecoderState.position += 2
                }
                // Only the first length chars are returned, so any chars after length are dropped,
                // and length must not exceed the input size.
                return String(output, 0, length)
            }
        }
    }
}
