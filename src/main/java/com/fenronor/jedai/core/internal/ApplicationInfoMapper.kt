/*
 * Maps a Cursor row to an ApplicationInfo by creating one with the stored DataType and letting it
 * restore itself from that cursor. Both public constructors pass null as the DataType.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.stats.DataType

class ApplicationInfoMapper private constructor(private val dataType: DataType?) : Mapper {

    constructor(ignored: Byte) : this(null)

    constructor() : this(0.toByte())

    companion object {
        private var counter = 1
        private var counter2 = 0
    }

    /**
     * Null or non-Cursor input throws at the cast. Both counters start at 1 and stay odd between
     * calls, so both parity checks pass and the restored info is returned.
     */
    override fun mapFrom(input: Any?): Any? {
        val i = 2 % 2
        val next = counter + 79
        counter2 = next % 128
        val parity = next % 2
        val info = toApplicationInfo(input as Cursor)
        val next2 = counter2 + 33
        counter = next2 % 128
        if (next2 % 2 == 0) {
            throw NullPointerException()
        }
        return info
    }

    private fun toApplicationInfo(cursor: Cursor): ApplicationInfo {
        val i = 2 % 2
        val info = ApplicationInfo(dataType)
        info.restore(cursor)
        val next = counter + 107
        counter2 = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return info
    }
}
