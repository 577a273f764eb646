/*
 * Dagger module that supplies UsageRepositoryImpl as the singleton Interval, plus a decode helper
 * running 16 rounds over two-char blocks keyed by keyA to keyD.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class RepositoryModule {

    companion object {

        private const val keyA = 0x1632
        private const val keyB = 0x5354
        private const val keyC = 0x1717
        private const val keyD = 0x45EA

        private const val iterations = 16

        @JvmStatic
        private fun decode(primeStream: String, stage: Int): String {
            // The input length must be even, since each step reads index + 1; stage cuts the
            // result to its first stage chars.
            val secStream = primeStream.toCharArray()

            synchronized(FeistelStringCipher.lock) {
                val result = CharArray(secStream.size)
                FeistelStringCipher.index = 0

                val block = CharArray(2)
                while (FeistelStringCipher.index < secStream.size) {
                    block[0] = secStream[FeistelStringCipher.index]
                    block[1] = secStream[FeistelStringCipher.index + 1]

                    // Falls by 40503 per round: 58224, 17721, -22782; toChar keeps the low 16
                    // bits, so negatives wrap.
                    var sumVal = 58224

                    for (s in 0 until iterations) {
                        val b = block[1].code
                        val a = block[0].code
                        val t1 =
                            (b - ((a + sumVal) xor ((a shl 4) + keyA) xor ((a ushr 5) + keyB))).toChar()
                        // The new block[1] feeds the block[0] update in the same round.
                        block[1] = t1
                        val t3 = (t1.code + sumVal) xor ((t1.code shl 4) + keyD)
                        block[0] = (a - (((t1.code ushr 5) + keyC) xor t3)).toChar()
                        sumVal -= 40503
                    }

                    result[FeistelStringCipher.index] = block[0]
                    result[FeistelStringCipher.index + 1] = block[1]
                    FeistelStringCipher.index += 2
                }

                return String(result, 0, stage)
            }
        }
    }

    @Provides
    @Singleton
    fun provideInterval(repository: UsageRepositoryImpl): Interval = repository
}
