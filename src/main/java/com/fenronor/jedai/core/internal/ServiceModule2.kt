/*
 * Binds visit-tracking types in a Dagger graph. Two providers re-type an injected object by
 * casting it, and provideVisitDetector constructs a VisitDetector from eight injected
 * dependencies. All three providers are @Singleton, so each component builds them once. Every
 * provider also advances two shared companion counters, and provideVisitRepository can throw
 * depending on their parity. Two private decoders rebuild strings under their own locks: one works
 * on 16-round pair blocks keyed by the four feistelKey chars, and the other uses a generator keyed
 * by two strings and the mask fields.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.view.View
import android.widget.ExpandableListView
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.repository.location.LocationHistory
import com.fenronor.jedai.core.service.JedAITask
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ServiceModule2 {

    companion object {
        // Counters driving the opaque branches below
        private var primaryCounter: Int = 1
        private var secondaryCounter: Int = 0

        /**
         * The four feistelKey chars are added to shifted halves in every decodeFeistel round, so
         * changing any one of them changes every decoded pair.
         */
        private var feistelKey3 = '\uc0bb'
        private var maskInt: Int = 0
        /**
         * maskLong, maskInt and maskChar are all xored into every output char of decodeCipher2.
         * Only their low 16 bits matter after the final toChar().
         */
        private var maskLong = 3355106612018378241L

        private var feistelKey1 = '\uea65'
        private var feistelKey0 = '\u4a1b'
        private var feistelKey2 = '\udb5d'
        private var maskChar = '\u0000'
    }

    @Provides
    @Singleton
    fun provideConfigStore(impl: VisitTrackerImpl): ConfigStore {
        val zero = 2 % 2
        primaryCounter = (secondaryCounter + 55) % 128
        val parity = (secondaryCounter + 55) % 2
        // Cast only; it throws ClassCastException if VisitTrackerImpl does not implement
        // ConfigStore.
        val store = impl as ConfigStore
        primaryCounter = (secondaryCounter + 115) % 128
        val parity2 = (secondaryCounter + 115) % 2
        return store
    }

    @Provides
    @Singleton
    fun provideVisitDetector(ctx: Context, deviceProps: DeviceProperties, clock: SystemTime,
                             settings: SettingsStore, visitStore: VisitStore, locationHistory: LocationHistory,
                             taskRunner: JedAITask, debug: DebugEventCollector): VisitDetector {
        val zero = 2 % 2
        // This is a constructor call rather than a cast, so this provider is the only one here
        // that creates a new object. Because of @Singleton, the object is created once per
        // component.
        val detector: VisitDetector = VisitDetector(ctx, deviceProps, clock, settings, visitStore, locationHistory, taskRunner, debug)
        secondaryCounter = (primaryCounter + 13) % 128
        val parity = (primaryCounter + 13) % 2
        return detector
    }

    @Provides
    @Singleton
    fun provideVisitRepository(db: DatabaseWrapper): VisitRepository {
        val zero = 2 % 2
        primaryCounter = (secondaryCounter + 115) % 128
        // Worked from the initial state (primary 1, secondary 0): primary becomes 115, which is
        // odd, so the two static View and ExpandableListView calls are skipped. When those calls
        // do run, their results are discarded.
        if ((secondaryCounter + 115) % 2 == 0) {
            View.MeasureSpec.getSize(1)
            ExpandableListView.getPackedPositionChild(0L)
        }
        val result: VisitRepository = db as VisitRepository
        primaryCounter = (secondaryCounter + 103) % 128
        // Continuing the example, primary becomes 103, which is also odd, so the
        // NullPointerException path is not taken and the cast repository is returned.
        if ((secondaryCounter + 103) % 2 == 0) {
            (null as ServiceModule2).hashCode()
            throw NullPointerException()
        }
        return result
    }

    // 16-round Feistel decoder over pairs of chars; the round sum restarts for every pair
    private fun decodeFeistel(input: String, length: Int): String {
        val enc = input.toCharArray()

        synchronized(FeistelStringCipher.lock) {
            val buf = CharArray(enc.size)
            FeistelStringCipher.index = 0
            val block = CharArray(2)

            // Each pass reads enc[index] and enc[index + 1], so the input needs an even number of
            // chars. An odd count overruns the array.
            while (FeistelStringCipher.index < enc.size) {
                block[0] = enc[FeistelStringCipher.index]
                block[1] = enc[FeistelStringCipher.index + 1]
                // Because sum restarts at 58224 for every pair, pairs decode independently of each
                // other. Round 1 uses 58224, round 2 uses 17721, and after 16 rounds the sum has
                // fallen by 16 * 40503.
                var sum = 58224

                for (i in 0 until 16) {
                    val right = block[1]
                    val left = block[0]
                    // Each round first undoes the right half using the left half, then undoes the
                    // left half using the new right half. The toChar() calls keep each result to
                    // 16 bits, so the subtractions wrap.
                    val newRight = (right.code - (((left.code + sum) xor ((left.code shl 4) + feistelKey0.code)) xor ((left.code ushr 5) + feistelKey1.code))).toChar()
                    block[1] = newRight
                    val mix = (newRight.code + sum) xor ((newRight.code shl 4) + feistelKey2.code)
                    block[0] = (left.code - (((newRight.code ushr 5) + feistelKey3.code) xor mix)).toChar()
                    sum -= 40503
                }
                buf[FeistelStringCipher.index] = block[0]
                buf[FeistelStringCipher.index + 1] = block[1]
                FeistelStringCipher.index += 2
            }
            // length trims the output, which lets an even-length buffer produce a shorter string,
            // including one of odd length.
            return String(buf, 0, length)
        }
    }

    // Decoder driven by a lagged generator seeded from the two key strings
    private fun decodeCipher2(enc: String, keyStr1: String, adjust: Int, keyStr2: String, seedXor: Char): String {
        var k1 = keyStr2.toCharArray()
        var k2 = keyStr1.toCharArray()
        val encChars = enc.toCharArray()

        synchronized(CipherState2.lock) {
            // Working copies leave the caller's key strings unchanged. Both key strings need at
            // least four chars, because indices 0..3 are read.
            var s1 = k2.copyOf()
            var s2 = k1.copyOf()
            // The seed char is xored into s1[0] and adjust is added to s2[2] before the first
            // step. As a result, the same key strings produce different streams for different
            // arguments.
            s1[0] = (seedXor.code xor s1[0].code).toChar()
            s2[2] = (s2[2] + adjust)

            val length = encChars.size
            var buf = CharArray(length)
            CipherState2.index = 0
            while (CipherState2.index < length) {
                // Worked indices: at index 0, next is 2 and last is 3; at index 1, they are 3 and
                // 0. The four state slots are therefore updated in rotation.
                val next = (CipherState2.index + 2) % 4
                val last = (CipherState2.index + 3) % 4
                // The remainder mod 65535 becomes the new state value and keystream char. The
                // quotient on the next line is stored in s2 as a carry for a later step.
                CipherState2.current = ((s1[CipherState2.index % 4].code * 32718 + s2[next].code) % 65535).toChar()
                s2[last] = ((s1[last].code * 32718 + s2[next].code) / 65535).toChar()
                s1[last] = CipherState2.current
                // Each output char is the new state xor the encoded char xor the three mask
                // fields, cut to 16 bits.
                buf[CipherState2.index] = (s1[last].code.toLong() xor encChars[CipherState2.index].code.toLong() xor maskLong xor maskInt.toLong() xor maskChar.code.toLong()).toInt().toChar()
                CipherState2.index++
            }
            return String(buf)
        }
    }
}
