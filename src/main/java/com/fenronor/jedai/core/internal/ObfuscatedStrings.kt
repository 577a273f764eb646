/*
 * Builds the manifest array of eleven names when the object loads. Each name comes from
 * NameJoiner.join applied to the shared strdef0 and a second decoded string. Two decoders do the
 * work. decodeReversed maps codes, read from the end, through charTable. decodeBlocks runs pairs
 * of ints through keyed rounds. Both depend on state that initStatics must set first. Each holds
 * its loop variables in a shared object and locks on it.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView

object ObfuscatedStrings {

    private var branchSeed = 1
    private var branchState = 0
    /**
     * If both flags are set, as initStatics does, decodeReversed takes the byte path. The char
     * path runs only when useByteInput is false.
     */
    private var useCharInput = false
    private var useByteInput = false
    /**
     * decodeReversed subtracts this from every table character it emits.
     */
    private var charOffset = 0
    /**
     * Both decoders read this, so it must be assigned by initStatics before any decode, or access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var charTable: CharArray
    /**
     * Must hold at least 18 entries: rounds read keys[0] to keys[15], and the final step reads
     * keys[16] and keys[17].
     */
    private lateinit var blockKeys: IntArray

    @JvmField
    val manifest: Array<String>

    init {
        // Must run first, because both decoders read the lateinit tables it assigns.
        initStatics()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // The offset is 126 plus the sign of the scroll friction: positive friction gives 127, and
        // zero gives 126.
        val strdef0 = decodeReversed(
            null, "", null,
            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 126
        ).intern()
        // The second argument to decodeBlocks is the output length. indexOf on an empty string
        // finds nothing and returns -1, giving 14.
        val name0: String = NameJoiner.join(
            strdef0,
            decodeBlocks(intArrayOf(), TextUtils.indexOf("", '0') + 15).intern()
        )
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // The offset is 128 minus the sign of the timeout, so a positive timeout gives 127.
        val name1: String = NameJoiner.join(
            strdef0,
            decodeReversed(
                null, "", null,
                128 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
            ).intern()
        )
        val elapsedCpuTime = Process.getElapsedCpuTime()
        // The length is 12 plus the sign of the CPU time: 13 when positive, 12 at zero.
        val name2: String = NameJoiner.join(
            strdef0,
            decodeBlocks(
                intArrayOf(),
                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 12
            ).intern()
        )
        val name3: String = NameJoiner.join(
            strdef0,
            decodeReversed(null, "", null, 127 - (ViewConfiguration.getScrollBarSize() shr 8)).intern()
        )
        val name4: String = NameJoiner.join(
            strdef0,
            decodeBlocks(intArrayOf(), 6 - TextUtils.indexOf("", '0', 0)).intern()
        )
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // The length is 7 when the uptime is positive and 6 at zero.
        val name5: String = NameJoiner.join(
            strdef0,
            decodeBlocks(
                intArrayOf(),
                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 6
            ).intern()
        )
        val name6: String = NameJoiner.join(
            strdef0,
            decodeReversed(null, "", null, 127 - TextUtils.indexOf("", "", 0)).intern()
        )
        val name7: String = NameJoiner.join(
            strdef0,
            decodeBlocks(intArrayOf(), 4 - TextUtils.getOffsetAfter("", 0)).intern()
        )
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val name8: String = NameJoiner.join(
            strdef0,
            decodeBlocks(
                intArrayOf(),
                (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 8
            ).intern()
        )
        val name9: String = NameJoiner.join(
            strdef0,
            decodeBlocks(intArrayOf(), Gravity.getAbsoluteGravity(0, 0) + 9).intern()
        )
        val name10: String = NameJoiner.join(
            strdef0,
            decodeBlocks(intArrayOf(), TextUtils.indexOf("", '0') + 7).intern()
        )
        // The order here fixes each name's index in manifest.
        manifest = arrayOf(name0, name1, name2, name3, name4, name5, name6, name7, name8, name9, name10)
        val next = branchSeed + 123
        branchState = next % 128
        if (next % 2 != 0) {
            val unused = 45 / 0
        }
    }

    // Maps each code, read from the end, through the character table.
    private fun decodeReversed(codes: IntArray?, byteSource: String?, charSource: String?, offset: Int): String {
        val chars = charSource?.toCharArray()
        val bytes = byteSource?.toByteArray(charset(""))
        // length and index live in the shared ReverseDecodeState, not in locals. The lock keeps
        // two concurrent calls from overwriting each other's loop position.
        synchronized(ReverseDecodeState.lock) {
            val table = charTable
            val shift = charOffset
            // Sources are tried in order: bytes, then chars, then the int codes. The first two
            // paths ignore codes entirely.
            if (useByteInput) {
                ReverseDecodeState.length = bytes!!.size
                val result = CharArray(ReverseDecodeState.length)
                ReverseDecodeState.index = 0
                while (ReverseDecodeState.index < ReverseDecodeState.length) {
                    // Reads back to front: with length 3, result[0] comes from element 2 and
                    // result[2] from element 0. The byte path adds offset to the table index,
                    // while the other two paths subtract it.
                    result[ReverseDecodeState.index] =
                        table[bytes[ReverseDecodeState.length - 1 - ReverseDecodeState.index] + offset] - shift
                    ReverseDecodeState.index++
                }
                return String(result)
            }
            if (useCharInput) {
                ReverseDecodeState.length = chars!!.size
                val result = CharArray(ReverseDecodeState.length)
                ReverseDecodeState.index = 0
                while (ReverseDecodeState.index < ReverseDecodeState.length) {
                    result[ReverseDecodeState.index] =
                        table[chars[ReverseDecodeState.length - 1 - ReverseDecodeState.index].code - offset] - shift
                    ReverseDecodeState.index++
                }
                return String(result)
            }
            // Reached only when both flags are false. codes must then be non-null, or !! throws.
            ReverseDecodeState.length = codes!!.size
            val result = CharArray(ReverseDecodeState.length)
            ReverseDecodeState.index = 0
            while (ReverseDecodeState.index < ReverseDecodeState.length) {
                result[ReverseDecodeState.index] =
                    table[codes[ReverseDecodeState.length - 1 - ReverseDecodeState.index] - offset] - shift
                ReverseDecodeState.index++
            }
            return String(result)
        }
    }

    // Decodes pairs of ints as 64-bit blocks through a 16-round Feistel network.
    private fun decodeBlocks(data: IntArray, length: Int): String {
        // BlockCipherState holds index, left and right for the whole loop, so the entire decode
        // runs under its lock.
        return synchronized(BlockCipherState.lock) {
            val block = CharArray(4)
            // Each pair of ints yields four chars, so output is twice the size of data. data.size
            // must be even, since each step also reads data[index + 1].
            val output = CharArray(data.size shl 1)
            // A fresh copy for each call, so whatever reverseKeys does to keys leaves blockKeys as
            // it was.
            val keys = blockKeys.clone()
            BlockCipherState.index = 0
            while (BlockCipherState.index < data.size) {
                // Each int splits into its high and low 16 bits. The next lines rebuild the same
                // 32-bit left and right halves from those chars.
                block[0] = (data[BlockCipherState.index] shr 16).toChar()
                block[1] = data[BlockCipherState.index].toChar()
                block[2] = (data[BlockCipherState.index + 1] shr 16).toChar()
                block[3] = data[BlockCipherState.index + 1].toChar()
                BlockCipherState.left = (block[0].code shl 16) + block[1].code
                BlockCipherState.right = (block[2].code shl 16) + block[3].code
                // Called on the same copy once before the rounds and again after them.
                BlockCipherState.reverseKeys(keys)
                // Each round XORs left with that round's key, mixes left through roundFunction
                // into right, then swaps the halves.
                for (round in 0 until 16) {
                    BlockCipherState.left = BlockCipherState.left xor keys[round]
                    BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left) xor BlockCipherState.right
                    val swap = BlockCipherState.left
                    BlockCipherState.left = BlockCipherState.right
                    BlockCipherState.right = swap
                }
                // Undoes the last round's swap. right then becomes the pre-swap left XOR keys[16],
                // and left is XORed with keys[17].
                val swap = BlockCipherState.left
                BlockCipherState.left = BlockCipherState.right
                BlockCipherState.right = swap
                BlockCipherState.right = swap xor keys[16]
                BlockCipherState.left = BlockCipherState.left xor keys[17]
                // Unsigned shifts keep the high 16 bits free of sign extension.
                block[0] = (BlockCipherState.left ushr 16).toChar()
                block[1] = BlockCipherState.left.toChar()
                block[2] = (BlockCipherState.right ushr 16).toChar()
                block[3] = BlockCipherState.right.toChar()
                BlockCipherState.reverseKeys(keys)
                // The output position is twice the data index: the pair at index 2 fills output[4]
                // through output[7].
                output[BlockCipherState.index shl 1] = block[0]
                output[(BlockCipherState.index shl 1) + 1] = block[1]
                output[(BlockCipherState.index shl 1) + 2] = block[2]
                output[(BlockCipherState.index shl 1) + 3] = block[3]
                BlockCipherState.index += 2
            }
            // The output is cut to the requested length, which must not exceed output.size.
            String(output, 0, length)
        }
    }

    /**
     * Assigns the tables, offset and flags that every decode reads. Calling it again resets them.
     */
    internal fun initStatics() {
        charOffset = 40
        useCharInput = true
        charTable = charArrayOf()
        useByteInput = true
        blockKeys = intArrayOf()
    }
}
