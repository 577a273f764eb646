/*
 * Holds one day's aggregated figures for a named event: date parts, count, duration and the latest
 * stop timestamps. Outside code can build it only through the secondary constructor. That
 * constructor copies the event fields from a HeightSource, and the caller supplies the date.
 * equals and hashCode cover all nine fields. The companion's private decoder keeps its loop
 * counters in the shared TableDecodeState under that object's lock.
 */
package com.fenronor.jedai.core.internal

/**
 * The primary constructor is private. latestStopTimestampLocalSec has no public getter, so other
 * code sees it only through toString, equals and hashCode.
 */
class AppEventDaily private constructor(
    val year: Int,
    val month: Int,
    val monthLow: Int,
    val day: Int,
    var eventName: String,
    var count: Int,
    var duration: Int,
    var latestStopTimestampSec: Int,
    private var latestStopTimestampLocalSec: Int
) {
    constructor(year: Int, month: Int, monthLow: Int, day: Int, value: HeightSource) : this(
        year,
        month,
        monthLow,
        day,
        value.eventName,
        value.count,
        value.duration,
        value.latestStopTimestampSec,
        value.latestStopTimestampLocalSec
    )

    override fun toString(): String {
        return "AppEventDaily(year=$year, month=$month$monthLow, day=$day, eventName=$eventName, count=$count, " +
                "duration=$duration, latestStopTimestampSec=$latestStopTimestampSec, " +
                "latestStopTimestampLocalSec=$latestStopTimestampLocalSec)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AppEventDaily &&
                this.year == other.year &&
                this.month == other.month &&
                this.monthLow == other.monthLow &&
                this.day == other.day &&
                this.eventName == other.eventName &&
                this.count == other.count &&
                this.duration == other.duration &&
                this.latestStopTimestampSec == other.latestStopTimestampSec &&
                this.latestStopTimestampLocalSec == other.latestStopTimestampLocalSec
    }

    /**
     * Fields are folded with multiplier 31 in declaration order. For example, year 1, month 2 and
     * monthLow 0 give 1, then 33, then 1023. Because several fields are var, changing them after
     * storing the object in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = year
        result = 31 * result + month
        result = 31 * result + monthLow
        result = 31 * result + day
        result = 31 * result + eventName.hashCode()
        result = 31 * result + count
        result = 31 * result + duration
        result = 31 * result + latestStopTimestampSec
        result = 31 * result + latestStopTimestampLocalSec
        return result
    }

    companion object {
        private val useCharTable = true
        private val useByteTable = true
        private val keyOffset = 129
        private val alphabet = charArrayOf()

        // Decodes a string by looking up each source element, read back to front, in the character table.
        private fun decode(s1: IntArray?, s2: String?, s3: String?, key9: Int): String {
            val charKeySource = s3?.toCharArray()
            // Kotlin bytes are signed, so a char such as 200 becomes -56 before key9 is added.
            val byteKeySource = s2?.toByteArray(Charsets.ISO_8859_1)
            // length and index live in the shared TableDecodeState. The whole decode must stay
            // inside this lock, or concurrent calls would overwrite each other's counters.
            synchronized(TableDecodeState.lock) {
                val table = alphabet
                val offset = keyOffset
                // Both flags are true, so this byte branch is the one taken, and s2 must be
                // non-null.
                if (useByteTable) {
                    val bytes = byteKeySource!!
                    TableDecodeState.length = bytes.size
                    val nChars = CharArray(TableDecodeState.length)
                    TableDecodeState.index = 0
                    while (TableDecodeState.index < TableDecodeState.length) {
                        // Output position i reads input position length-1-i. With 3 bytes, output
                        // 0 comes from bytes[2] and output 2 from bytes[0].
                        nChars[TableDecodeState.index] =
                            table[bytes[TableDecodeState.length - 1 - TableDecodeState.index] + key9] - offset
                        TableDecodeState.index++
                    }
                    return String(nChars)
                }
                if (useCharTable) {
                    val chars = charKeySource!!
                    TableDecodeState.length = chars.size
                    val nChars = CharArray(TableDecodeState.length)
                    TableDecodeState.index = 0
                    while (TableDecodeState.index < TableDecodeState.length) {
                        nChars[TableDecodeState.index] =
                            table[chars[TableDecodeState.length - 1 - TableDecodeState.index].code - key9] - offset
                        TableDecodeState.index++
                    }
                    return String(nChars)
                }
                // This path uses the same reversed lookup over the raw ints, and s1 must be
                // non-null.
                val intKeySource = s1!!
                TableDecodeState.length = intKeySource.size
                val nChars = CharArray(TableDecodeState.length)
                TableDecodeState.index = 0
                while (TableDecodeState.index < TableDecodeState.length) {
                    nChars[TableDecodeState.index] =
                        table[intKeySource[TableDecodeState.length - 1 - TableDecodeState.index] - key9] - offset
                    TableDecodeState.index++
                }
                return String(nChars)
            }
        }
    }
}
