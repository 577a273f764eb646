/*
 * Dagger module that binds concrete classes to the interfaces the rest of the graph asks for. Each
 * provider receives its argument from Dagger, casts it to the interface type and returns it. Along
 * the way each provider steps the companion counters counterA and counterB modulo 128. @Singleton
 * makes Dagger keep one result per component for each binding. decode builds a String from a slice
 * of the companion table through a fixed order of optional steps.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import java.nio.charset.Charset
import javax.inject.Singleton

@Module
class CoreBindingsModule {

    @Provides
    @Singleton
    fun provideHintSource(clock: DefaultHintSource): HintSource {
        val m12 = counterA + 35
        counterB = m12 % 128
        val m13 = m12 % 2
        val hint = clock as HintSource
        val m14 = counterB + 53
        counterA = m14 % 128
        if (m14 % 2 != 0) {
            throw NullPointerException()
        }
        return hint
    }

    @Provides
    @Singleton
    fun provideCallbackRegistry(config: DefaultCallbackRegistry): CallbackRegistry {
        val m12 = counterA + 51
        counterB = m12 % 128
        val m13 = m12 % 2
        val callbacks = config as CallbackRegistry
        val m14 = counterB + 35
        counterA = m14 % 128
        val m15 = m14 % 2
        return callbacks
    }

    @Provides
    @Singleton
    fun providePrimaryTaskExecutor(logger: PrimaryTaskExecutor): TaskExecutor<TaskResult> {
        val m12 = counterB + 19
        counterA = m12 % 128
        val m13 = m12 % 2
        val executor = logger as TaskExecutor<TaskResult>
        val m14 = counterB + 35
        counterA = m14 % 128
        if (m14 % 2 != 0) {
            val trap = 81 / 0
        }
        return executor
    }

    @Provides
    @Singleton
    fun provideSecondaryTaskExecutor(health: SecondaryTaskExecutor): TaskExecutor<TaskResult> {
        val m12 = counterA + 101
        counterB = m12 % 128
        val executor = health as TaskExecutor<TaskResult>
        val m13 = counterA + 7
        counterB = m13 % 128
        val m14 = m13 % 2
        return executor
    }

    @Provides
    @Singleton
    fun provideResultWriter(MIN_MATCH_COUNT_FULL: ResultStore): ResultWriter {
        val m12 = counterA + 49
        counterB = m12 % 128
        val result = MIN_MATCH_COUNT_FULL as ResultWriter
        val m13 = counterA + 37
        counterB = m13 % 128
        val m14 = m13 % 2
        return result
    }

    @Provides
    @Singleton
    fun provideResultReader(context: ResultStore): ResultReader {
        val m12 = counterA + 9
        counterB = m12 % 128
        val m13 = m12 % 2
        val reader = context as ResultReader
        val m14 = counterA + 125
        counterB = m14 % 128
        if (m14 % 2 == 0) {
            throw NullPointerException()
        }
        return reader
    }

    private companion object {
        private var counterA = 0
        private var counterB = 1
        private var table: CharArray = charArrayOf()

        // Decodes an obfuscated string from a slice of the table, optionally rotated, reversed and shifted.
        private fun decode(text: String?, reverse: Boolean, params: IntArray): String {
            val original = text?.toByteArray(Charset.forName(""))
            synchronized(CipherIndex.lock) {
                // params holds, in order: a start offset into table, a length, a value subtracted
                // from every char, and a rotation count. Only indexes 0 to 3 are read.
                val shift1 = params[0]
                val scale = params[1]
                val shift2 = params[2]
                val rotate = params[3]

                val byteSize = scale

                val source = table
                var decodedChars = CharArray(byteSize)
                // Copies length chars starting at params[0]. Both bounds must lie inside table, or
                // arraycopy throws.
                System.arraycopy(source, shift1, decodedChars, 0, byteSize)

                if (original != null) {
                    val buffer = CharArray(byteSize)
                    CipherIndex.index = 0
                    var lastValue = '\u0000'
                    while (CipherIndex.index < byteSize) {
                        // Each output char is twice the copied char, plus 1 when the matching byte
                        // is 1, minus the previous output char. For example, copied 3 with byte 1
                        // and previous 0 gives 7; then copied 5 with byte 0 gives 10 - 7 = 3. The
                        // byte array must be at least length long.
                        if (original[CipherIndex.index] == 1.toByte()) {
                            buffer[CipherIndex.index] =
                                ((decodedChars[CipherIndex.index].code shl 1) + 1 - lastValue.code).toChar()
                        } else {
                            buffer[CipherIndex.index] =
                                ((decodedChars[CipherIndex.index].code shl 1) - lastValue.code).toChar()
                        }
                        lastValue = buffer[CipherIndex.index]
                        CipherIndex.index++
                    }
                    decodedChars = buffer
                }

                // Rotates left by rotate: for length 5 and rotate 2, [a, b, c, d, e] becomes [c,
                // d, e, a, b]. A rotate larger than length makes arraycopy throw.
                if (rotate > 0) {
                    val buffer = CharArray(byteSize)
                    System.arraycopy(decodedChars, 0, buffer, 0, byteSize)
                    System.arraycopy(buffer, 0, decodedChars, byteSize - rotate, rotate)
                    System.arraycopy(buffer, rotate, decodedChars, 0, byteSize - rotate)
                }

                // Reverses into a new array, so no char is read after it has been overwritten.
                if (reverse) {
                    val temp = CharArray(byteSize)
                    CipherIndex.index = 0
                    while (CipherIndex.index < byteSize) {
                        temp[CipherIndex.index] = decodedChars[byteSize - CipherIndex.index - 1]
                        CipherIndex.index++
                    }
                    decodedChars = temp
                }

                // Subtracts params[2] from each char only when it is positive; zero or a negative
                // value leaves the chars unchanged.
                if (shift2 > 0) {
                    CipherIndex.index = 0
                    while (CipherIndex.index < byteSize) {
                        decodedChars[CipherIndex.index] = (decodedChars[CipherIndex.index].code - params[2]).toChar()
                        CipherIndex.index++
                    }
                }

                return String(decodedChars)
            }
        }
    }
}
