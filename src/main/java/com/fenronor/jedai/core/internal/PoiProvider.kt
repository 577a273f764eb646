/*
 * Defines the base for POI providers as thin delegation to a PoiSource: location lookups call
 * poisAt, visit lookups call poisFor, and clear calls reset. Around each call it updates two
 * companion counters, which every instance of every subclass shares. The companion also holds a
 * helper that rebuilds strings from a char table and one of three key forms, chosen by two flags.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.VisitEvent

internal abstract class PoiProvider(
    private val poiSource: PoiSource
) {

    fun getPois(location: Location): List<Poi> {
        // Only clear writes flowCounter, so from the initial state next is 9, which is odd, and
        // the list is returned.
        val start = flowCounter + 115
        flowState = start % 128
        val list = poiSource.poisAt(location)
        // After a first clear from the initial state, flowCounter is 100 and next is 109, which is
        // still odd.
        val next = flowCounter + 9
        flowState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return list
    }

    fun getPoisForVisit(event: VisitEvent): List<Poi> {
        val start = flowCounter + 101
        flowState = start % 128
        val list = poiSource.poisFor(event)
        val next = flowCounter + 85
        flowState = next % 128
        return list
    }

    fun clear() {
        // From the initial flowState of 1, flowCounter becomes 100 and next is 123, which is odd,
        // so the call returns after reset.
        val start = flowState + 99
        flowCounter = start % 128
        poiSource.reset()
        val next = flowCounter + 23
        flowState = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    companion object {
        // Branch counters updated on each call.
        private var flowCounter: Int = 0
        private var flowState: Int = 1
        /**
         * mergedData is checked before useAlphaKey, so with both true, as initialised, the
         * numericKey bytes are the key.
         */
        private var useAlphaKey: Boolean = true
        private var visitCount: Int = 81
        private var minOffset: CharArray = charArrayOf()
        private var mergedData: Boolean = true

        // Rebuilds an obfuscated string by looking each key element up, in reverse order, in the char table.
        private fun decodeString(indexOffset: IntArray?, numericKey: String?, alphaKey: String?, letterOffset: Int): String {
            val alphaArr = alphaKey?.toCharArray()
            val numArr = numericKey?.let { (it as java.lang.String).getBytes("") }
            // The lock guards TableDecodeState's length and position, which every loop below uses
            // as its counters.
            synchronized(TableDecodeState.lock) {
                val base = minOffset
                val diff = visitCount
                // In every mode, output position i reads the key element at length - 1 - i, so a
                // 3-element key fills positions 0, 1 and 2 from elements 2, 1 and 0. Each char is
                // the minOffset entry at that index minus visitCount.
                return if (mergedData) {
                    // The byte form adds letterOffset to the index while the char and int forms
                    // subtract it, and a null key for the chosen form makes the !! throw.
                    TableDecodeState.length = numArr!!.size
                    val result = CharArray(TableDecodeState.length)
                    TableDecodeState.position = 0
                    while (TableDecodeState.position < TableDecodeState.length) {
                        val b = numArr[(TableDecodeState.length - 1) - TableDecodeState.position]
                        result[TableDecodeState.position] = base[b + letterOffset] - diff
                        TableDecodeState.position += 1
                    }
                    String(result)
                } else {
                    if (useAlphaKey) {
                        TableDecodeState.length = alphaArr!!.size
                        val result = CharArray(TableDecodeState.length)
                        TableDecodeState.position = 0
                        while (TableDecodeState.position < TableDecodeState.length) {
                            val c = alphaArr[(TableDecodeState.length - 1) - TableDecodeState.position]
                            result[TableDecodeState.position] = base[c.code - letterOffset] - diff
                            TableDecodeState.position += 1
                        }
                        String(result)
                    } else {
                        TableDecodeState.length = indexOffset!!.size
                        val result = CharArray(TableDecodeState.length)
                        TableDecodeState.position = 0
                        while (TableDecodeState.position < TableDecodeState.length) {
                            val idx = indexOffset[(TableDecodeState.length - 1) - TableDecodeState.position]
                            result[TableDecodeState.position] = base[idx - letterOffset] - diff
                            TableDecodeState.position += 1
                        }
                        String(result)
                    }
                }
            }
        }
    }
}
