/*
 * Registers and unregisters activity-transition updates by looking up the client's methods through
 * reflection, with both method names rebuilt at runtime from encoded data. Each public entry point
 * runs its work through SafeExecutor.runSafely, so any exception from the lookup or the call
 * becomes a null task. The names are computed lazily on first use, one by decodeXor and one by
 * decodeBlocks. Each decoder locks on a shared state object while it works.
 */
package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.Task

class ReflectiveActivityTransitionApi : ActivityRecognitionOps
{
    private companion object
    {
        // Each decode works on a clone of this array, so whatever prepareKeys does to its argument
        // never reaches the stored keys.
        private val BLOCK_KEYS = intArrayOf()

        private val XOR_DATA = charArrayOf()

        // decodeXor multiplies this by the character position, so each position is XORed with a
        // different mask.
        private const val XOR_KEY = 2815778605693171677L

        // LazyThreadSafetyMode.NONE does no locking of its own, so concurrent first reads may each
        // compute the name; decodeXor's lock keeps those runs from interleaving.
        private val PENDING_INTENT_METHOD_NAME by lazy(LazyThreadSafetyMode.NONE)
        {
            // With both arguments zero, getDefaultSize and resolveSize each return 0, so the key
            // is char 36650 and the offset is 0. Uptime is positive after boot, so compareTo gives
            // 1 and the length is 31.
            return@lazy decodeXor((View.getDefaultSize(0, 0) + 36650).toChar(),
                32 - SystemClock.elapsedRealtime().compareTo(0L),
                View.resolveSize(0, 0)).intern()
        }

        private val REQUEST_METHOD_NAME by lazy(LazyThreadSafetyMode.NONE)
        {
            // TextUtils.lastIndexOf finds no '0' in an empty string and returns -1, so the
            // requested length is 32.
            return@lazy decodeBlocks(intArrayOf(), 31 - TextUtils.lastIndexOf("", '0')).intern()
        }

        // Decodes an encoded string with a 16-round Feistel cipher over pairs of ints.
        private fun decodeBlocks(data: IntArray, length: Int): String
        {
            // The lock covers the whole decode because the loop index and both halves live in the
            // shared BlockCipherState rather than in locals.
            synchronized(BlockCipherState.lock)
            {
                val block = CharArray(4)
                // Each int carries two chars, high 16 bits first, so the output holds twice as
                // many chars as the input has ints.
                val out = CharArray(data.size shl 1)
                val keys = BLOCK_KEYS.clone()
                BlockCipherState.index = 0
                // Ints are read in pairs with the index advancing by 2, so data needs an even
                // size.
                while (BlockCipherState.index < data.size)
                {
                    block[0] = (data[BlockCipherState.index] shr 16).toChar()
                    block[1] = data[BlockCipherState.index].toChar()
                    block[2] = (data[BlockCipherState.index + 1] shr 16).toChar()
                    block[3] = data[BlockCipherState.index + 1].toChar()
                    // Rejoins the four chars into two 32-bit halves; toChar kept the low 16 bits,
                    // so these equal the original pair of ints.
                    BlockCipherState.left = (block[0].code shl 16) + block[1].code
                    BlockCipherState.right = (block[2].code shl 16) + block[3].code
                    BlockCipherState.prepareKeys(keys)
                    for (round in 0 until 16)
                    {
                        BlockCipherState.left = BlockCipherState.left xor keys[round]
                        BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left) xor BlockCipherState.right
                        val swap = BlockCipherState.left
                        BlockCipherState.left = BlockCipherState.right
                        BlockCipherState.right = swap
                    }
                    // Undoes the last round's swap, then XORs the halves with keys 16 and 17.
                    val swap = BlockCipherState.left
                    BlockCipherState.left = BlockCipherState.right
                    BlockCipherState.right = swap
                    BlockCipherState.right = swap xor keys[16]
                    BlockCipherState.left = BlockCipherState.left xor keys[17]
                    // ushr splits each half back into two chars without sign extension.
                    block[0] = (BlockCipherState.left ushr 16).toChar()
                    block[1] = BlockCipherState.left.toChar()
                    block[2] = (BlockCipherState.right ushr 16).toChar()
                    block[3] = BlockCipherState.right.toChar()
                    BlockCipherState.prepareKeys(keys)
                    // Ints i and i+1 fill chars 2i to 2i+3; for example, index 2 writes chars 4 to
                    // 7.
                    out[BlockCipherState.index shl 1] = block[0]
                    out[(BlockCipherState.index shl 1) + 1] = block[1]
                    out[(BlockCipherState.index shl 1) + 2] = block[2]
                    out[(BlockCipherState.index shl 1) + 3] = block[3]
                    BlockCipherState.index += 2
                }
                // Keeps only the first length chars and drops the rest of the final block.
                return String(out, 0, length)
            }
        }

        // Decodes an encoded string by XOR with a position-dependent key.
        private fun decodeXor(key: Char, length: Int, offset: Int): String
        {
            // Held for the whole loop, since the counter is the shared XorCipherState.index.
            synchronized(XorCipherState.lock)
            {
                val chars = CharArray(length)
                XorCipherState.index = 0
                while (XorCipherState.index < length)
                {
                    // Char i is XOR_DATA[offset + i] XORed with i times XOR_KEY and with the key
                    // char, computed as a Long and cut to its low 16 bits. For i = 0 the XOR_KEY
                    // term is 0.
                    chars[XorCipherState.index] = (XOR_DATA[XorCipherState.index + offset].code.toLong() xor
                            (XorCipherState.index * XOR_KEY) xor key.code.toLong()).toInt().toChar()
                    XorCipherState.index++
                }
                return String(chars)
            }
        }
    }

    override fun requestTransitions(client: ActivityRecognitionClient?, request: ActivityTransitionRequest, intent: PendingIntent?): Task<Void>?
    {
        // runSafely catches Exception, so a failed lookup, a bad cast or an
        // InvocationTargetException from the invoked method all come back as null.
        return SafeExecutor.runSafely()
        {
            return@runSafely requestTaskOrNull(intent, client, request)
        }
    }

    override fun removeTransitions(client: ActivityRecognitionClient?, intent: PendingIntent?): Task<Void>?
    {
        return SafeExecutor.runSafely()
        {
            return@runSafely removeTaskOrNull(intent, client)
        }
    }

    private fun requestTaskOrNull(intent: PendingIntent?, client: ActivityRecognitionClient?, request: ActivityTransitionRequest): Task<Void>?
    {
        var ret = null as Task<Void>?
        if (intent != null)
        {
            // Uses the client's runtime class. getMethod sees only public methods and throws
            // NoSuchMethodException when none matches.
            var clientGFit = client?.javaClass

            // Parameter types must match exactly: ActivityTransitionRequest, then PendingIntent.
            val method = clientGFit?.getMethod(REQUEST_METHOD_NAME, ActivityTransitionRequest::class.java, PendingIntent::class.java)

            // The cast checks only Task, not its type argument, and a null result stays null.
            ret = method?.invoke(client, request, intent) as Task<Void>?
        }

        return ret
    }

    private fun removeTaskOrNull(intent: PendingIntent?, client: ActivityRecognitionClient?): Task<Void>?
    {
        var ret: Task<Void>? = null

        if (intent != null)
        {
            // A null client skips the lookup and leaves ret null.
            client?.let()
            {
                val gFit = it.javaClass

                // Looks up a public method that takes a single PendingIntent, named by the lazily
                // decoded name.
                val method = gFit.getMethod(PENDING_INTENT_METHOD_NAME, PendingIntent::class.java)
                val obj = method.invoke(it, intent)

                ret = obj as Task<Void>?
            }
        }

        return ret
    }
}
