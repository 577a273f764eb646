package com.fenronor.jedai.core.internal

import android.os.Process
import android.view.View
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class CapabilitiesFeature @Inject constructor(
    private val registry: CapabilityRegistry,
    private val capabilities: CapabilitiesProvider
) : BaseFeature() {

    override fun label(): String = decrypt(
        "",
        "",
        View.getDefaultSize(0, 0),
        "",
        (Process.myPid() shr 22).toChar()
    ).intern()

    override fun isEnabled() = true

    override fun handleEvent(event: SessionEvent): Boolean {
        if (!super.handleEvent(event)) return false
        registry.register(capabilities.capabilities())
        return true
    }

    override fun finish(): Boolean {
        if (!super.finish()) return false
        registry.unregister(capabilities.capabilities())
        return true
    }

    private companion object {
        private var key: Long = 0
        private var mask: Int = 0
        private var seed: Char = '\ud025'
    }

    /**
     * Decodes [data] with a key stream derived from [seedText] and [stateText].
     */
    private fun decrypt(
        data: String?,
        seedText: String?,
        offset: Int,
        stateText: String?,
        mix: Char
    ): String {
        val stateChars = stateText?.toCharArray()
        val seedChars = seedText?.toCharArray()
        val dataChars = data?.toCharArray()

        synchronized(CipherState2.lock) {
            val seedCopy = seedChars!!.clone()
            val stateCopy = stateChars!!.clone()
            seedCopy[0] = (mix.code xor seedCopy[0].code).toChar()
            stateCopy[2] = stateCopy[2] + offset
            val length = dataChars!!.size
            val result = CharArray(length)
            CipherState2.index = 0
            while (CipherState2.index < length) {
                val next = (CipherState2.index + 2) % 4
                val prev = (CipherState2.index + 3) % 4
                CipherState2.cipherChar =
                    ((seedCopy[CipherState2.index % 4].code * 32718 + stateCopy[next].code) % 65535).toChar()
                stateCopy[prev] = ((seedCopy[prev].code * 32718 + stateCopy[next].code) / 65535).toChar()
                seedCopy[prev] = CipherState2.cipherChar
                val position = CipherState2.index
                val current = dataChars[CipherState2.index]
                result[position] = ((seedCopy[prev].code xor current.code).toLong()
                        xor key xor mask.toLong() xor seed.code.toLong()).toInt().toChar()
                CipherState2.index++
            }
            return String(result)
        }
    }
}
