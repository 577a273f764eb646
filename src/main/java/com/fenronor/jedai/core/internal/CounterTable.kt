package com.fenronor.jedai.core.internal

import java.util.concurrent.ConcurrentHashMap

/**
 * Counts observations per combined key pair and per secondary key.
 */
class CounterTable {

    private val countsByKey = ConcurrentHashMap<Int, Int>()
    private val countsByValue = ConcurrentHashMap<Int, Int>()
    /** Record an observation tied to two values and a secondary key. */
    fun record(value1: Int, value2: Int, keyHash: Int) {
        val countsByKey = countsByKey
        val combined = combine(value1, value2)
        countsByKey.merge(combined, 1, Int::plus)

        // Maintain a per-value count (secondary dimension).
        countsByValue.merge(keyHash, 1, Int::plus)
    }

    /** Number of key combinations that have reached the strong threshold. */
    fun countStrong(): Int {
        return countsByKey.values.count { it >= 28 }
    }


    /** Counts values that appeared exactly seven times. */
    fun countSeven(): Int {
        return countsByValue.values.count { it == 7 }

    }

    /** Visit all keys that have reached the strong threshold. */
    fun forEachKeyStrong(action: (Int) -> Unit) {
        countsByKey.forEach { (k, count) ->
            if (count >= 28) action(k)
        }
    }

    /** Visit only values whose count is exactly seven. */
    fun forEachValueMatching(action: (Int) -> Unit) {
        countsByValue.forEach { (k, count) ->
            if (count == 7) action(k)
        }
    }

    /** Return true if the key combination (value1, value2) has reached the strong threshold. */
    fun isStrong(value1: Int, value2: Int): Boolean {
        val key = combine(value1, value2)
        val count = countsByKey[key] ?: 0
        return count >= 28
    }

    /** Return true if a value appears exactly seven times. */
    fun isSeven(keyHash: Int): Boolean {
        val count = countsByValue[keyHash] ?: 0
        return count == 7
    }

    private fun combine(a: Int, b: Int): Int =
        CombineUtil.combine(a, b).key
}
