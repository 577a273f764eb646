/*
 * Models device events as subclasses of one base class: battery level readings, doze mode changes
 * and app session events, each with a timestamp. Each subclass defines value equality, hashing and
 * a readable toString over all of its constructor properties. Their companion objects hold static
 * text decoders. These decoders keep loop counters and intermediate values in shared state objects
 * and hold that object's lock while they run. AppSession's companion also offers copy, which
 * rebuilds a session with a new timestamp, and label, which runs its XOR decoder and interns the
 * result. Companion init blocks set decoder parameters before any member of that companion is
 * used.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

/**
 * The private constructor lets only classes declared inside this body extend it, so the set of
 * event kinds is fixed here.
 */
abstract class DeviceEvent private constructor() {

    class BatteryLevel(
        val timeStamp: Long,
        val level: Int,
        val status: BatteryStatus,
        val source: BatterySource
    ) : DeviceEvent() {
        /**
         * Two readings are equal only when all four properties match; null or any other subclass
         * fails the type check and gives false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BatteryLevel) return false

            if (timeStamp != other.timeStamp) return false
            if (level != other.level) return false
            if (status != other.status) return false
            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the multiply-by-31 scheme over the same four properties that equals compares,
            // so equal readings hash equally; for example, timeStamp 0 and level 5 give 31*0+5 = 5
            // before status and source are mixed in.
            var result = timeStamp.hashCode()
            result = 31 * result + level
            result = 31 * result + status.hashCode()
            result = 31 * result + source.hashCode()
            return result
        }

        override fun toString(): String =
            "BatteryLevel(timeStamp=$timeStamp, level=$level, status=$status, source=$source)"

        companion object {
            private val table: CharArray = CharArray(0)
            /**
             * Serves as the grid width in the pair decoder: a char code c maps to row c / 3 and
             * column c % 3.
             */
            private val shift: Char = 3.toChar()

            // Decodes a string scrambled pairwise against [table]; every char is finally XOR-ed with 0x359a.
            private fun unscrambleBytes(length: Int, delta: Byte, input: String): String =
                synchronized(PairCipherState.lock) {
                    val chars = input.toCharArray()
                    val localTable = table
                    val padding = shift.code
                    val result = CharArray(length)
                    var i = 0
                    // An odd length leaves the last char without a partner, so it is only lowered
                    // by delta and the pair loop stops before it; for example, length 5 sets
                    // result[4] here and pairs indices 0-1 and 2-3.
                    val position = if (length % 2 != 0) {
                        val lastIndex = length - 1
                        result[lastIndex] = (chars[lastIndex].code - delta).toChar()
                        lastIndex
                    } else {
                        length
                    }
                    // A position of 0 or 1 leaves nothing to pair, so only the XOR pass below
                    // runs.
                    if (position > 1) {
                        i = 0
                        PairCipherState.index = i
                        while (PairCipherState.index < position) {
                            PairCipherState.first = chars[PairCipherState.index]
                            PairCipherState.second = chars[PairCipherState.index + 1]
                            // Identical pairs skip the table and are lowered by delta, like the
                            // unpaired tail char.
                            if (PairCipherState.first == PairCipherState.second) {
                                result[PairCipherState.index] = (PairCipherState.first.code - delta).toChar()
                                result[PairCipherState.index + 1] = (PairCipherState.second.code - delta).toChar()
                            } else {
                                // Row and column come from dividing the char code by the grid
                                // width; for example, code 7 with width 3 gives row 2, column 1.
                                PairCipherState.rowA = PairCipherState.first.code / padding
                                PairCipherState.colA = PairCipherState.first.code % padding
                                PairCipherState.rowB = PairCipherState.second.code / padding
                                PairCipherState.colB = PairCipherState.second.code % padding
                                // Same column: each char takes the cell one row up, and adding
                                // padding before the modulus wraps row 0 to the last row.
                                if (PairCipherState.colA == PairCipherState.colB) {
                                    PairCipherState.rowA = (PairCipherState.rowA - 1 + padding) % padding
                                    PairCipherState.rowB = (PairCipherState.rowB - 1 + padding) % padding
                                    val idxA = PairCipherState.rowA * padding + PairCipherState.colA
                                    val idxB = PairCipherState.rowB * padding + PairCipherState.colB
                                    result[PairCipherState.index] = localTable[idxA]
                                    result[PairCipherState.index + 1] = localTable[idxB]
                                } else if (PairCipherState.rowA == PairCipherState.rowB) {
                                    PairCipherState.colA = (PairCipherState.colA - 1 + padding) % padding
                                    PairCipherState.colB = (PairCipherState.colB - 1 + padding) % padding
                                    val idxA = PairCipherState.rowA * padding + PairCipherState.colA
                                    val idxB = PairCipherState.rowB * padding + PairCipherState.colB
                                    result[PairCipherState.index] = localTable[idxA]
                                    result[PairCipherState.index + 1] = localTable[idxB]
                                } else {
                                    // Otherwise the two cells swap columns and take the opposite
                                    // corners of their rectangle; for example, (row 0, col 1) and
                                    // (row 2, col 0) read indices 0 and 7.
                                    val idxA = PairCipherState.rowA * padding + PairCipherState.colB
                                    val idxB = PairCipherState.rowB * padding + PairCipherState.colA
                                    result[PairCipherState.index] = localTable[idxA]
                                    result[PairCipherState.index + 1] = localTable[idxB]
                                }
                            }
                            PairCipherState.index += 2
                        }
                        // With i back at 0, the XOR pass covers every position, including the odd
                        // tail set before the pair loop.
                        i = 0
                    }
                    while (i < length) {
                        // The XOR runs after the table step, so every table char and every shifted
                        // char is XOR-ed once more before the string is built.
                        result[i] = (result[i].code xor 0x359a).toChar()
                        i++
                    }
                    String(result)
                }
        }
    }

    class DozeMode(
        val timeStamp: Long,
        val state: DozeState
    ) : DeviceEvent() {
        /**
         * Equal only when both the timestamp and the state match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DozeMode) return false

            if (timeStamp != other.timeStamp) return false
            if (state != other.state) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + state.hashCode()
            return result
        }

        override fun toString(): String = "DozeMode(timeStamp=$timeStamp, state=$state)"

        companion object {
            /**
             * These four fields are set by initFlags during companion init, and decode copies them
             * into locals while it holds the lock.
             */
            private var offset: Int = 0
            private var useChars: Boolean = false
            private var useBytes: Boolean = false
            private var table: CharArray = CharArray(0)

            // Decodes a string by looking up each input value (read back to front) in [table].
            private fun decode(
                encodedInts: IntArray?,
                encodedBytes: String?,
                encodedChars: String?,
                shift: Int
            ): String = synchronized(IndexCipherState.lock) {
                // Only the argument for the selected branch is dereferenced with !!, so the others
                // may be null; Byte.toInt is signed, so byte values above 127 become negative
                // before shift is added.
                val bytes = encodedBytes?.toByteArray(charset("ISO-8859-1"))
                val chars = encodedChars?.toCharArray()
                val localTable = table
                val baseOffset = offset
                // useBytes is checked before useChars, so when both are true, as initFlags sets
                // them, the byte branch runs.
                when {
                    useBytes -> {
                        IndexCipherState.length = bytes!!.size
                        val resultChars = CharArray(IndexCipherState.length)
                        IndexCipherState.index = 0
                        while (IndexCipherState.index < IndexCipherState.length) {
                            // Input is read back to front, so output index 0 comes from the last
                            // input value; this branch adds shift to form the table index, while
                            // the other two branches subtract it.
                            val byteValue = bytes[IndexCipherState.length - 1 - IndexCipherState.index].toInt()
                            resultChars[IndexCipherState.index] =
                                (localTable[byteValue + shift].code - baseOffset).toChar()
                            IndexCipherState.index++
                        }
                        String(resultChars)
                    }
                    useChars -> {
                        IndexCipherState.length = chars!!.size
                        val resultChars = CharArray(IndexCipherState.length)
                        IndexCipherState.index = 0
                        while (IndexCipherState.index < IndexCipherState.length) {
                            val charValue = chars[IndexCipherState.length - 1 - IndexCipherState.index].code
                            resultChars[IndexCipherState.index] =
                                (localTable[charValue - shift].code - baseOffset).toChar()
                            IndexCipherState.index++
                        }
                        String(resultChars)
                    }
                    else -> {
                        // The Int-array branch runs only when both flags are false.
                        IndexCipherState.length = encodedInts!!.size
                        val resultChars = CharArray(IndexCipherState.length)
                        IndexCipherState.index = 0
                        while (IndexCipherState.index < IndexCipherState.length) {
                            val intValue = encodedInts[IndexCipherState.length - 1 - IndexCipherState.index]
                            resultChars[IndexCipherState.index] =
                                (localTable[intValue - shift].code - baseOffset).toChar()
                            IndexCipherState.index++
                        }
                        String(resultChars)
                    }
                }
            }

            private fun initFlags() {
                offset = 72
                useChars = true
                table = CharArray(0)
                // Because useBytes ends true, decode takes its byte branch whatever useChars
                // holds.
                useBytes = true
            }

            init {
                initFlags()
            }
        }
    }

    class AppSession(
        val timeStamp: Long,
        val type: SessionType
    ) : DeviceEvent() {
        /**
         * Equal only when both the timestamp and the session type match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppSession) return false

            if (timeStamp != other.timeStamp) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String = "AppSession(timeStamp=$timeStamp, type=$type)"

        companion object {
            /**
             * Only the low 32 bits of this key reach the XOR decoder, through toInt.
             */
            private var secretKey: Long = -3253886632177852829L
            /**
             * Starts at 0 and is set to 60 by initShift during companion init; unscrambleShift
             * subtracts it from every char.
             */
            private var subtrahend: Int = 0

            private fun initShift() {
                subtrahend = 60
            }

            // Decodes a string by XOR-ing each char with its index times [offset] and with [secretKey].
            private fun unscrambleXor(input: String, offset: Int): String =
                synchronized(XorCipherState.lock) {
                    // The step and index live in shared state, and the lock keeps concurrent calls
                    // from overwriting them mid-loop.
                    XorCipherState.key = offset
                    val chars = input.toCharArray()
                    val result = CharArray(chars.size)
                    XorCipherState.index = 0
                    while (XorCipherState.index < chars.size) {
                        val decoded =
                            (chars[XorCipherState.index].code xor (XorCipherState.index * XorCipherState.key) xor secretKey.toInt()).toChar()
                        result[XorCipherState.index] = decoded
                        XorCipherState.index++
                    }
                    String(result)
                }

            // Decodes a string by shifting each char, then optionally rotating and reversing the result.
            private fun unscrambleShift(
                input: String,
                delta: Int,
                rotation: Int,
                reverse: Boolean,
                length: Int
            ): String = synchronized(ShiftCipherState.lock) {
                val chars = input.toCharArray()
                // The length argument, not the input size, fixes how many chars are read and
                // produced, so the input must hold at least length chars.
                var result = CharArray(length)
                ShiftCipherState.index = 0
                while (ShiftCipherState.index < length) {
                    ShiftCipherState.current = chars[ShiftCipherState.index]
                    // The net change per char is delta minus subtrahend; with subtrahend 60 and
                    // delta 65, code 100 becomes 105.
                    result[ShiftCipherState.index] = (ShiftCipherState.current.code + delta).toChar()
                    result[ShiftCipherState.index] = (result[ShiftCipherState.index].code - subtrahend).toChar()
                    ShiftCipherState.index++
                }
                // Rotates left by rotation, which must not exceed length, and needs the copy
                // because source and target are the same array; for example, ABCDE with rotation 2
                // becomes CDEAB.
                if (rotation > 0) {
                    ShiftCipherState.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    System.arraycopy(copy, 0, result, length - ShiftCipherState.rotation, ShiftCipherState.rotation)
                    System.arraycopy(copy, ShiftCipherState.rotation, result, 0, length - ShiftCipherState.rotation)
                }
                // Reversal runs after rotation, so ABCDE rotated by 2 and then reversed gives
                // BAEDC.
                if (reverse) {
                    val reversed = CharArray(length)
                    ShiftCipherState.index = 0
                    while (ShiftCipherState.index < length) {
                        reversed[ShiftCipherState.index] = result[length - ShiftCipherState.index - 1]
                        ShiftCipherState.index++
                    }
                    result = reversed
                }
                String(result)
            }

            /**
             * Keeps the session type, replaces only the timestamp and returns a new instance,
             * leaving the given one unchanged.
             */
            fun copy(session: AppSession, newTimeStamp: Long): AppSession =
                this.build(newTimeStamp, session.type)

            private fun build(newTimeStamp: Long, session: SessionType): AppSession {
                return AppSession(newTimeStamp, session)
            }

            fun label(): String {
                val baseLabel = unscrambleXor("", TextUtils.indexOf("", "") + 998 + 425)
                // Interning returns the pooled String instance, so repeated calls that yield equal
                // text share one object.
                val internLabel = baseLabel.intern()
                return internLabel
            }

            /**
             * Sets subtrahend when the companion is initialised, before unscrambleShift can run.
             */
            init {
                initShift()
            }
        }
    }

}
