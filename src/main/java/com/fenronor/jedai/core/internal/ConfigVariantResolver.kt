/*
 * Turns a list of keys into a map of key to VariantValue by decoding each key with KeyDecoder,
 * looking up the matching JedAiStatModel in ModelRepository and taking its variant. Keys with no
 * model are dropped, and a failure while building a pair is logged and also drops the key. The log
 * message text comes from decodeString, which runs a 16-round Feistel routine over pairs of ints.
 * That routine uses shared fields of BlockDecoderState, so it runs under that object's lock.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import com.fenronor.jedai.common.config.JedAiStatModel
import com.fenronor.jedai.common.config.VariantValue
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

internal class ConfigVariantResolver @Inject constructor(
    private val modelRepository: ModelRepository,
) : VariantSource {

    private val logger = JedAILogger.getLogger(VariantSource::class.java)

    /**
     * The map is keyed by the original key, not the decoded one, and toMap keeps the last entry
     * for a repeated key. For example, keys ["a", "b"] where only "a" has a model give a one-entry
     * map.
     */
    override fun resolveVariants(keys: List<String>): Map<String, VariantValue> =
        keys.mapNotNull { key ->
            toVariantPair(key)
        }.toMap()

    private fun toVariantPair(key: String): Pair<String, VariantValue>? {
        val model: JedAiStatModel = modelRepository.findModel(KeyDecoder.decode(key)) ?: return null
        return try {
            key to model.variant
        } catch (e: Exception) {
            logger.error(e, decodeString(intArrayOf(), 34 - TextUtils.indexOf("", "", 0, 0)).intern())
            null
        }
    }

    companion object {
        private fun initializeKeyData(): IntArray {
            return intArrayOf()
        }

        /**
         * Built once when the class loads; decodeString works on a clone so that advanceKeys never
         * changes this array.
         */
        private val keyData = initializeKeyData()

        // Decodes an obfuscated string constant, two ints per block of four chars.
        private fun decodeString(encoded: IntArray, length: Int): String {
            // The lock is needed because index, left and right live in the shared
            // BlockDecoderState, so two concurrent calls would corrupt each other's blocks.
            synchronized(BlockDecoderState.lock) {
                val block = CharArray(4)
                // Each int holds two 16-bit chars, so 4 ints fill 8 chars.
                val result = CharArray(encoded.size shl 1)
                val localKeyData = keyData.clone()
                BlockDecoderState.index = 0
                while (BlockDecoderState.index < encoded.size) {
                    // Each pair of ints forms one block: high and low 16 bits of each int.
                    block[0] = (encoded[BlockDecoderState.index] shr 16).toChar()
                    block[1] = encoded[BlockDecoderState.index].toChar()
                    block[2] = (encoded[BlockDecoderState.index + 1] shr 16).toChar()
                    block[3] = encoded[BlockDecoderState.index + 1].toChar()
                    BlockDecoderState.left = (block[0].code shl 16) + block[1].code
                    BlockDecoderState.right = (block[2].code shl 16) + block[3].code
                    BlockDecoderState.advanceKeys(localKeyData)
                    var idx = 0
                    // Each of the 16 rounds XORs left with round key idx, mixes feistel(left) into
                    // right, then swaps the halves.
                    while (idx < 16) {
                        BlockDecoderState.left = BlockDecoderState.left xor localKeyData[idx]
                        BlockDecoderState.right = BlockDecoderState.feistel(BlockDecoderState.left) xor BlockDecoderState.right
                        val temp = BlockDecoderState.left
                        BlockDecoderState.left = BlockDecoderState.right
                        BlockDecoderState.right = temp
                        idx++
                    }
                    // Undoes the last round's swap, then XORs in key entries 16 and 17, so the key
                    // array must hold at least 18 entries.
                    val temp = BlockDecoderState.left
                    BlockDecoderState.left = BlockDecoderState.right
                    BlockDecoderState.right = temp
                    BlockDecoderState.right = temp xor localKeyData[16]
                    BlockDecoderState.left = BlockDecoderState.left xor localKeyData[17]
                    block[0] = (BlockDecoderState.left ushr 16).toChar()
                    block[1] = BlockDecoderState.left.toChar()
                    block[2] = (BlockDecoderState.right ushr 16).toChar()
                    block[3] = BlockDecoderState.right.toChar()
                    BlockDecoderState.advanceKeys(localKeyData)
                    result[BlockDecoderState.index shl 1] = block[0]
                    result[(BlockDecoderState.index shl 1) + 1] = block[1]
                    result[(BlockDecoderState.index shl 1) + 2] = block[2]
                    result[(BlockDecoderState.index shl 1) + 3] = block[3]
                    BlockDecoderState.index += 2
                }
                // Length cuts off the padding left over from the last block, so it must not exceed
                // the result size.
                return String(result, 0, length)
            }
        }
    }
}
