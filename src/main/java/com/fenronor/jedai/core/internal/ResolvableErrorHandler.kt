/*
 * A background task that is always enabled and, each time it runs, saves the result of
 * availability.setVersion() into the availability store and then reports success.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ResolvableErrorHandler @Inject constructor(
    private val apkVersionSource: AvailabilityStore,
    private val availability: GoogleApiAvailabilityLight,
) : BackgroundTask() {

    override fun isEnabled(): Boolean = true

    /**
     * Interning means repeated calls return the same String instance.
     */
    override fun getName(): String = decode("", 45233).intern()

    override fun run(params: TaskParams): Boolean {
        // Never returns false; an exception from setVersion or save propagates instead.
        apkVersionSource.save(availability.setVersion())
        return true
    }

    private companion object {
        private const val KEY = 311901137230610158L

        // XORs each char with its index times the seed and with the fixed key
        private fun decode(s: String, seed: Int): String {
            val chars = s.toCharArray()
            // The loop counter and seed live in shared StringCipherState fields, so the lock stops
            // concurrent decodes from overwriting each other's index.
            synchronized(StringCipherState.lock) {
                StringCipherState.seed = seed
                val out = CharArray(chars.size)
                StringCipherState.index = 0
                while (StringCipherState.index < chars.size) {
                    out[StringCipherState.index] = ((chars[StringCipherState.index].code
                            xor StringCipherState.index * StringCipherState.seed).toLong() xor KEY).toInt().toChar()
                    StringCipherState.index++
                }
                return String(out)
            }
        }
    }
}
