/*
 * Runs a transportation model held in a native library on an array of Entry features and wraps the
 * floats it returns in a TransportationResult. Both public entry points load the library if
 * needed, log the formatted features, then call a private external function with offset 0. Any
 * throwable from that call is logged and turned into a one-value result of -1. The failure log
 * texts are built at run time by three private decoders. Each decoder holds a FlagHolder object's
 * lock while it uses that object's shared counters.
 */
package com.fenronor.jedai.core.activity.driving.transportation

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.activity.driving.transportation.model.Entry
import com.fenronor.jedai.core.internal.EntryFormatter
import com.fenronor.jedai.core.internal.FlagHolderD
import com.fenronor.jedai.core.internal.FlagHolderF
import com.fenronor.jedai.core.internal.FlagHolderH
import com.fenronor.jedai.core.internal.TransportationResult
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Being a singleton keeps one libraryLoaded flag for every caller that gets this instance through
 * injection.
 */
@Singleton
internal class TransportationModelExecutorImpl @Inject constructor() :
    TransportationModelExecutor {

    private val logger = JedAILogger.getLogger(TransportationModelExecutorImpl::class.java)

    override fun execute(features: Array<Entry>): TransportationResult {
        loadNativeLibrary()
        logger.fine { "Transportation features: ${EntryFormatter.format(features)}" }
        // runCatching also catches the UnsatisfiedLinkError raised when the native function is
        // missing, so callers always get a result, with -1 as the failure value.
        return runCatching { TransportationResult(executeInternal(features, 0)) }
            .getOrElse {
                logger.error(it) { messageForMixer() }
                TransportationResult(floatArrayOf(-1f))
            }
    }

    override fun executePartially(features: Array<Entry>): TransportationResult {
        loadNativeLibrary()
        logger.fine { "Transportation partially features: ${EntryFormatter.format(features)}" }
        return runCatching { TransportationResult(executeInternalPartially(features, 0)) }
            .getOrElse {
                logger.error(it) { messageForShift() }
                TransportationResult(floatArrayOf(-1f))
            }
    }

    /**
     * Set only after a successful load, so a failed load is tried again, and logged again, on
     * every later call.
     */
    private var libraryLoaded = false

    private fun loadNativeLibrary() {
        if (!libraryLoaded) {
            try {
                System.loadLibrary("core-lib")
                libraryLoaded = true
            } catch (e: UnsatisfiedLinkError) {
                logger.error(e) { messageForLibraryLoad() }
            }
        }
    }

    /**
     * Bound to native code in core-lib, so loadNativeLibrary must run before any call to it.
     */
    private external fun executeInternal(
        features: Array<Entry>,
        offset: Int
    ): FloatArray

    private external fun executeInternalPartially(
        features: Array<Entry>,
        offset: Int
    ): FloatArray

    private fun messageForMixer(): String =
        xorDecode("", "", Color.argb(0, 0, 0, 0), "", (Color.rgb(0, 0, 0) + 16814022).toChar())
            .intern()

    private fun messageForShift(): String {
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        return decodeKeyed(
            ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar(),
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 28,
            -1 - TextUtils.lastIndexOf("", '0')
        ).intern()
    }

    private fun messageForLibraryLoad(): String =
        decodeShift(
            25 - ExpandableListView.getPackedPositionType(0L),
            (86 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toByte(),
            ""
        ).intern()

    companion object {
        // Lookup table for decodeKeyed
        private val emptyChars = CharArray(0)
        // Lookup grid for decodeShift
        private val emptyCharsB = CharArray(0)

        // These values are XORed into every char that xorDecode produces.
        private val mixState = 0L
        private val mixCounter = 0
        private val mixKey = '\u1996'
        private val msgLong = -6319643031424623393L
        private val msgKey = '\u0004'
    }

    // Decodes an obfuscated string with a rolling four-char state.
    private fun xorDecode(
        encoded: String,
        seed: String,
        offset: Int,
        key: String,
        keyChar: Char
    ): String {
        val keyArr = key.toCharArray()
        val seedArr = seed.toCharArray()
        val dataArr = encoded.toCharArray()
        val result: String
        // The loop counter and temporary value live in FlagHolderF, so the lock stops two threads
        // from overwriting each other's index.
        synchronized(FlagHolderF.lock) {
            val state = seedArr.clone()
            val scramble = keyArr.clone()
            // Both state and scramble are read at indices up to 3, so seed and key must hold at
            // least four chars.
            state[0] = (keyChar.code xor state[0].code).toChar()
            scramble[2] = (scramble[2].code + offset).toChar()
            val output = CharArray(dataArr.size)
            FlagHolderF.index = 0
            while (FlagHolderF.index < output.size) {
                // The two indices cycle through the four slots. For example, index 0 gives i1 = 2
                // and i2 = 3, while index 5 gives i1 = 3 and i2 = 0.
                val i1 = (FlagHolderF.index + 2) % 4
                val i2 = (FlagHolderF.index + 3) % 4
                // The remainder modulo 65535 becomes the new state char, and the quotient on the
                // next statement is carried into scramble.
                FlagHolderF.tmp = ((state[FlagHolderF.index % 4].code * 0x7FCE +
                        scramble[i1].code) % 65535).toChar()
                scramble[i2] = ((state[i2].code * 0x7FCE +
                        scramble[i1].code) / 65535).toChar()
                state[i2] = FlagHolderF.tmp
                // The XOR is done in Long, and toInt().toChar() keeps only the low 16 bits.
                output[FlagHolderF.index] = (state[i2].code.toLong() xor
                        dataArr[FlagHolderF.index].code.toLong() xor
                        mixState xor
                        mixCounter.toLong() xor
                        mixKey.code.toLong()).toInt().toChar()
                FlagHolderF.index++
            }
            result = String(output)
        }
        return result
    }

    // Decodes an obfuscated string from a table with a position-dependent key.
    private fun decodeKeyed(xorChar: Char, length: Int, offset: Int): String {
        val result: String
        // As in xorDecode, the index is shared in FlagHolderD, so it is only touched under that
        // object's lock.
        synchronized(FlagHolderD.lock) {
            val output = CharArray(length)
            FlagHolderD.index = 0
            while (FlagHolderD.index < length) {
                // The table must hold at least offset + length chars. At index 0 the position term
                // is zero, so the first char is just the table entry XOR xorChar.
                output[FlagHolderD.index] = (emptyChars[FlagHolderD.index + offset].code.toLong() xor
                        (FlagHolderD.index.toLong() * msgLong) xor
                        xorChar.code.toLong()).toInt().toChar()
                FlagHolderD.index++
            }
            result = String(output)
        }
        return result
    }

    // Decodes an obfuscated string by char pairs over a square lookup grid.
    private fun decodeShift(length: Int, seed: Byte, encoded: String): String {
        val buf = encoded.toCharArray()
        val result: String
        synchronized(FlagHolderH.lock) {
            val charPool = emptyCharsB
            val gridSize = msgKey.code
            val output = CharArray(length)
            val count: Int
            // For an odd length, the last char is decoded alone by subtracting seed. The pair loop
            // then covers only count chars, so length 5 gives pairs (0,1) and (2,3) and a single
            // char at 4.
            if (length % 2 != 0) {
                count = length - 1
                output[count] = (buf[count].code - seed).toChar()
            } else {
                count = length
            }
            // The pair loop is skipped when there is no full pair, for example when length is 0 or
            // 1.
            if (count > 1) {
                FlagHolderH.index = 0
                while (FlagHolderH.index < count) {
                    FlagHolderH.first = buf[FlagHolderH.index].code
                    FlagHolderH.second = buf[FlagHolderH.index + 1].code
                    // Equal pairs skip the grid and only subtract seed.
                    if (FlagHolderH.first == FlagHolderH.second) {
                        output[FlagHolderH.index] = (FlagHolderH.first - seed).toChar()
                        output[FlagHolderH.index + 1] = (FlagHolderH.second - seed).toChar()
                    } else {
                        // Each code splits into a grid row and column. With gridSize 4, code 9
                        // gives row 2 and column 1.
                        FlagHolderH.row1 = FlagHolderH.first / gridSize
                        FlagHolderH.col1 = FlagHolderH.first % gridSize
                        FlagHolderH.row2 = FlagHolderH.second / gridSize
                        FlagHolderH.col2 = FlagHolderH.second % gridSize
                        // When the columns match, each row moves up one with wraparound, so row 0
                        // with gridSize 4 becomes row 3.
                        if (FlagHolderH.col1 == FlagHolderH.col2) {
                            FlagHolderH.row1 = (FlagHolderH.row1 + gridSize - 1) % gridSize
                            FlagHolderH.row2 = (FlagHolderH.row2 + gridSize - 1) % gridSize
                            output[FlagHolderH.index] = charPool[FlagHolderH.row1 * gridSize + FlagHolderH.col1]
                            output[FlagHolderH.index + 1] = charPool[FlagHolderH.row2 * gridSize + FlagHolderH.col2]
                        } else if (FlagHolderH.row1 == FlagHolderH.row2) {
                            FlagHolderH.col1 = (FlagHolderH.col1 + gridSize - 1) % gridSize
                            FlagHolderH.col2 = (FlagHolderH.col2 + gridSize - 1) % gridSize
                            output[FlagHolderH.index] = charPool[FlagHolderH.row1 * gridSize + FlagHolderH.col1]
                            output[FlagHolderH.index + 1] = charPool[FlagHolderH.row2 * gridSize + FlagHolderH.col2]
                        } else {
                            // Otherwise the two chars swap columns and keep their rows.
                            output[FlagHolderH.index] = charPool[FlagHolderH.row1 * gridSize + FlagHolderH.col2]
                            output[FlagHolderH.index + 1] = charPool[FlagHolderH.row2 * gridSize + FlagHolderH.col1]
                        }
                    }
                    FlagHolderH.index += 2
                }
            }
            var m = 0
            while (m < length) {
                // This final XOR covers every position, including the odd trailing char and the
                // chars from the grid.
                output[m] = (output[m].code xor 0x359A).toChar()
                m++
            }
            result = String(output)
        }
        return result
    }
}
