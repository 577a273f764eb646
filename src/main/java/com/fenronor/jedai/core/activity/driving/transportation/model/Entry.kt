/*
 * Turns nullable numbers and booleans into one float reading, and each secondary constructor
 * funnels into the Float one below.
 */
package com.fenronor.jedai.core.activity.driving.transportation.model

data class Entry(val missing: Int, val fvalue: Float, val qvalue: Int) {
    /**
     * Null inputs arrive as -1f, so missing becomes -1; for example, 3.5f gives Entry(0, 3.5f,
     * -1).
     */
    constructor(fvalue: Float) : this(if (fvalue == -1f) -1 else 0, fvalue, -1)
    constructor(fvalue:Float?) : this(fvalue ?: -1f)
    constructor(fvalue: Double?) : this(fvalue?.toFloat())
    constructor(fvalue: Long) : this(fvalue.toFloat())
    constructor(fvalue: Int) : this(fvalue.toFloat())
    constructor(fvalue: Boolean?) : this(if (fvalue == true) 1f else if (fvalue == false) 0f else -1f)
}
