/*
 * Plugs into TransitionEvents by returning the injected orientation requester and its own logger
 * and by handling configs. applyConfig passes the config to the inherited algorithm setup, then
 * registers what the location update remover builds from it. The companion holds a table-based
 * char decoder whose mode flags and counters are shared static state guarded by a lock.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

class LocationPoiProvider @Inject constructor(
    private val context: Context,
    private val remover: LocationUpdateRemover,
    private val orientation: OrientationUpdateRequester
) : TransitionEvents(context, remover, orientation) {

    private val poiLogger = JedAILogger.getLogger(LocationPoiProvider::class.java)

    override fun orientationRequester() = orientation

    override fun logger(): JedAILogger = poiLogger

    /**
     * The one config is cast to both PoiAlgorithmType1Config and RemoteCacheablePoiConfig, so a
     * config that is not both throws ClassCastException. If only the second cast fails, that
     * happens after the algorithm part has already been applied.
     */
    override fun applyConfig(config: PoiProviderConfig) {
        applyAlgorithmConfig(config as PoiAlgorithmType1Config)
        register(remover.buildFor(context, config as RemoteCacheablePoiConfig))
    }

    companion object {

        private var reverseMode = true
        private var plainMode = true
        private var offset = 229
        private var table = charArrayOf()

        /**
         * Reads the input chosen by the flags from last element to first, looks each value up in
         * table shifted by i, and subtracts offset from the char found. With three elements,
         * output 0 reads input 2. plainMode picks the bytes of s, otherwise reverseMode picks the
         * chars of s1, otherwise ints is used.
         */
        private fun decode(ints: IntArray?, s: String?, s1: String?, i: Int): String {
            val cs = s1?.toCharArray()
            val bs = s?.toByteArray(charset(""))
            synchronized(CharDecoder.lock) {
                val tableLocal = table
                val offsetLocal = offset
                if (plainMode) {
                    CharDecoder.length = bs!!.size
                    val cs1 = CharArray(CharDecoder.length)
                    CharDecoder.index = 0
                    while (CharDecoder.index<CharDecoder.length) {
                        cs1[CharDecoder.index] = (tableLocal[bs[CharDecoder.length-1-CharDecoder.index]+i].code-offsetLocal).toChar()
                        CharDecoder.index++
                    }
                    return String(cs1)
                } else if(reverseMode) {
                    CharDecoder.length = cs!!.size
                    val cs1 = CharArray(CharDecoder.length)
                    CharDecoder.index = 0
                    while (CharDecoder.index<CharDecoder.length) {
                        cs1[CharDecoder.index] = (tableLocal[cs[CharDecoder.length-1-CharDecoder.index].code-i].code-offsetLocal).toChar()
                        CharDecoder.index++
                    }
                    return String(cs1)
                }
                CharDecoder.length = ints!!.size
                val cs1 = CharArray(CharDecoder.length)
                CharDecoder.index = 0
                while (CharDecoder.index<CharDecoder.length) {
                    cs1[CharDecoder.index] = (tableLocal[ints[CharDecoder.length-1-CharDecoder.index]-i].code-offsetLocal).toChar()
                    CharDecoder.index++
                }
                return String(cs1)
            }
        }
    }
}
