/*
 * Maps the algorithm type in a PoiProviderConfig to a provider. Each supported type takes an
 * instance from its injected Provider, configures it with the same config, and wraps it in the
 * matching provider class. Other types end in an exception whose message comes from decode, which
 * rebuilds text from chunk.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import javax.inject.Inject
import javax.inject.Provider

/**
 * Instantiates the **requested** algorithm.
 */
class PoiAlgorithmProviderFactory @Inject constructor(
    private val transitionTypeProvider: Provider<Algorithm3>,
    private val activityTransitionProvider: Provider<Algorithm4>,
    private val transitionEventsProvider: Provider<Algorithm7>,
    private val elapsedRealTimeNanosProvider: Provider<Algorithm1>,
    private val orientationProvider: Provider<Algorithm11>,
    private val activityUpdatesProvider: Provider<Algorithm12>
) {
/**
 * Each branch configures the algorithm before wrapping it, so every provider returned holds a
 * configured algorithm.
 */
fun create(config: PoiProviderConfig): PoiAlgorithmProvider {
    return (
            when (config.algorithmType) {
                // get() runs on each create call, so the instance the Provider returns is the one
                // that gets configured.
                SmartPoiAlgorithmType.Algorithm_1 -> elapsedRealTimeNanosProvider.get().apply { configure(config) }.let(::Algorithm1Provider)
                SmartPoiAlgorithmType.Algorithm_3 -> transitionTypeProvider.get().apply { configure(config) }.let(::Algorithm3Provider)
                SmartPoiAlgorithmType.Algorithm_4 -> activityTransitionProvider.get().apply { configure(config) }.let(::Algorithm4Provider)
                SmartPoiAlgorithmType.Algorithm_7 -> transitionEventsProvider.get().apply { configure(config) }.let(::Algorithm7Provider)
                SmartPoiAlgorithmType.Algorithm_11 -> orientationProvider.get().apply { configure(config) }.let(::Algorithm11Provider)
                SmartPoiAlgorithmType.Algorithm_12 -> activityUpdatesProvider.get().apply { configure(config) }.let(::Algorithm12Provider)
                else -> throw IllegalArgumentException(decode(null, true, intArrayOf()).intern()) }
            )
}

    companion object {
        /**
         * Character source for decode: x[0] and x[1] pick the start and length of the slice it
         * copies.
         */
        private val chunk = charArrayOf()

// Decodes a string out of [chunk]: start, length, shift and rotation come in params.
private fun decode(s: String?, r: Boolean, x: IntArray): String {
val bytes = s?.toByteArray(charset(""))
// The loops below count with the shared CipherIndex.index, so they run while holding
// CipherIndex.lock.
synchronized(CipherIndex.lock) {
val start = x[0]
val count = x[1]
val key = x[2]
val segment = x[3]
var buf = CharArray(count)
System.arraycopy(chunk, start, buf, 0, count)
// When bytes are given, each output char is twice the input code minus the previous output char,
// plus one where the matching byte is 1. For example, code 50 with a previous output of 0 and byte
// 1 gives 101.
if (bytes != null) {
val out = CharArray(count)
CipherIndex.index = 0
var prev = '\u0000'
while (CipherIndex.index < count) {
if (bytes[CipherIndex.index].toInt() == 1) {
out[CipherIndex.index] = ((buf[CipherIndex.index].code shl 1) + 1 - prev.code).toChar()
} else {
out[CipherIndex.index] = ((buf[CipherIndex.index].code shl 1) - prev.code).toChar()
}
prev = out[CipherIndex.index]
CipherIndex.index++
}
buf = out
}
// Rotates left by segment: with count 5 and segment 2, abcde becomes cdeab.
if (segment > 0) {
val copy = CharArray(count)
System.arraycopy(buf, 0, copy, 0, count)
// offset of move:
val offset = count - segment
System.arraycopy(copy, 0, buf, offset, segment)
System.arraycopy(copy, segment, buf, 0, offset)
}
// When r is set, the chars are reversed.
if (r) {
val out = CharArray(count)
CipherIndex.index = 0
while (CipherIndex.index < count) {
out[CipherIndex.index] = buf[count - CipherIndex.index - 1]
CipherIndex.index++
}
buf = out
}
// A positive key is subtracted from every char code.
if (key > 0) {
CipherIndex.index = 0
while (CipherIndex.index < count) {
buf[CipherIndex.index] = (buf[CipherIndex.index].code - x[2]).toChar()
CipherIndex.index++
}
}

return String(buf)
}
}

}
}
