package com.fenronor.jedai.core.internal

import android.view.View
import android.widget.ExpandableListView

object CoreDbOpenHelper {

    @JvmStatic
    fun parse(connectionString: String): JedAIDBOpenHelper {
        if (connectionString.isBlank()) throw IllegalStateException(decode("", intB()).intern())
        val parts = connectionString.trim().split(decode("", intA()).intern())
        if (parts.isEmpty()) throw IllegalStateException(decode("", intD()).intern())
        return JedAIDBOpenHelper(
            name = parts[0],
            timeFrame = parts.getOrNull(1),
            index1 = parts.getOrNull(2),
            index2 = parts.getOrNull(3),
        )
    }

    private var xorKey: Long = -2665689994501778576L

    private fun intA(): Int = 56207.minus(View.resolveSizeAndState(0, 0, 0))
    private fun intB(): Int = View.MeasureSpec.makeMeasureSpec(0, 0).plus(26249)
    private fun intD(): Int = ExpandableListView.getPackedPositionType(0L).plus(36739)

    // Restores an obfuscated string by XOR-ing each char with a position-dependent step and a fixed key.
    private fun decode(encoded: String, step: Int): String {
        val chars = encoded.toCharArray()
        synchronized(fx.`PlaceV1$Manifest`) {
            fx.getSize1 = step
            fx.setVersion = 0
            while (fx.setVersion < chars.size) {
                chars[fx.setVersion] = (chars[fx.setVersion].code.toLong().xor((fx.setVersion * fx.getSize1).toLong()
                ) xor (xorKey)).toInt().toChar()
                fx.setVersion++
            }
        }
        return String(chars)
    }
}
