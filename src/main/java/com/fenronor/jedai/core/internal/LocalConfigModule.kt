/*
 * Dagger module that wires the app's singletons and picks between playback and regular
 * implementations based on `PlaybackConfig.isPlaybackMode`. The background `HandlerThread` is only
 * created by its provider and is started later by the background `Handler` provider, and the
 * background dispatcher wraps whichever handler that provider returns. Thread, dispatcher and
 * preference names are built at runtime by the companion decoders. Those decoders keep their loop
 * state in the shared `BlockDecoder` and `TableDecoder` objects, so each decode runs while holding
 * that object's lock.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.DevTools
import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.common.CpuStatsProvider
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.common.SystemTime
import dagger.Lazy
import dagger.Module
import dagger.Provides
import java.nio.charset.Charset
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Module
class LocalConfigModule {

    @Provides
    @Singleton
    fun provideInVehicleLocationRate(): InVehicleLocationRate = InVehicleLocationRate()

    /**
     * Both candidates are `Lazy`, and only the branch taken calls `get()`, so this provider never
     * creates the other implementation. Because the result is a singleton, the mode is read once,
     * at first injection.
     */
    @Provides
    @Singleton
    fun provideSystemTime(
        config: PlaybackConfig, defaultSyncInterval: Lazy<CampaignsSyncInterval>,
        playbackSyncInterval: Lazy<LocationRequest>
    ): SystemTime = if (config.isPlaybackMode) playbackSyncInterval.get() else defaultSyncInterval.get()

    @Provides
    @Singleton
    fun provideDeviceProperties(deviceProperties: AndroidDeviceProperties): DeviceProperties =
        deviceProperties

    @Provides
    @Singleton
    fun provideAddPlaceDetectorConfigs(androidPlaceDetectorConfigs: AndroidPlaceDetectorConfigs): PlaceDetectorConfigs =
        androidPlaceDetectorConfigs

    /**
     * Bundles the visit tracker and the visit, velocity and event stores behind the `DevTools`
     * interface through `InnerDatabaseAPI`.
     */
    @Provides
    @Singleton
    fun provideDevTools(
        visitTracker: VisitTracker,
        visitStore: VisitStore,
        velocityStore: VelocityStore,
        eventStore: EventStore
    ): DevTools =
        InnerDatabaseAPI(visitTracker, visitStore, velocityStore, eventStore)

    @Provides
    @Named("background")
    @Singleton
    fun provideBackgroundHandlerThread(): HandlerThread {
        // The thread is created but not started here. For any double-tap timeout below 65536 the
        // shift yields 0, so the offset passed is 127.
        return HandlerThread(
            decodeTable(null, "", null, 127 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern()
        )
    }

    @Provides
    @Named("background")
    @Singleton
    fun provideBackgroundHandler(
        config: PlaybackConfig,
        @Named("background") backgroundHandlerThread: Lazy<HandlerThread>,
        @Named("main") mainHandler: Lazy<Handler>
    ): Handler {
        // In playback mode, background work is posted to the main handler, and the background
        // thread is never fetched or started.
        return if (!config.isPlaybackMode) {
            val thread = backgroundHandlerThread.get()
            // `HandlerThread.getLooper()` returns null until the thread is alive, so `start()`
            // must come before `looper` is read.
            thread.start()
            Handler(thread.looper)
        } else {
            mainHandler.get()
        }
    }

    @Provides
    @Named("background")
    @Singleton
    fun provideBackgroundDispatcher(@Named("background") handler: Handler): HandlerDispatcher {
        // The dispatcher targets whichever handler the background provider chose, so in playback
        // mode coroutines on it run on the main looper. For fling velocities below 65536 the
        // offset is 127.
        return handler.asCoroutineDispatcher(
            decodeTable(null, "", null, (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 127).intern()
        )
    }

    @Provides
    @Named("main")
    @Singleton
    fun provideMainDispatcher(@Named("main") handler: Handler): HandlerDispatcher {
        // `TextUtils.indexOf` finds nothing in the empty range and returns -1, so the offset is
        // 127.
        return handler.asCoroutineDispatcher(
            decodeTable(null, "", null, TextUtils.indexOf("", '0', 0, 0) + 128).intern()
        )
    }

    @Provides
    @Named("Aggregation")
    @Singleton
    fun provideAggregationPreferences(
        preferences: SharedPreferencesFactoryImpl,
        context: Context
    ): SharedPreferences {
        // Thread priorities run from -20 to 19. Adding 20 gives 0 to 39, and shifting right by 6
        // gives 0, so the requested length is 22.
        return preferences.getPreferences(
            context,
            decodeBlocks(intArrayOf(), ((Process.getThreadPriority(0) + 20) shr 6) + 22).intern()
        )
    }

    /**
     * This provider is not scoped, so Dagger calls it on each injection. It returns whatever
     * instance the `CpuStatsHistory` binding supplies.
     */
    @Provides
    fun provideCpuStatsProvider(cpuStatsHistory: CpuStatsHistory): CpuStatsProvider {
        return cpuStatsHistory
    }

    @Provides
    @Singleton
    fun providePackageCodePath(packageCodePath: PackageCodePath): PathToApkProvider {
        return packageCodePath
    }

    companion object {
        private val cipherKeys: IntArray = intArrayOf()
        private val tableOffset: Int = 157
        private val decodeFromChars: Boolean = true
        private val charTable: CharArray = charArrayOf()
        private val decodeFromBytes: Boolean = true

        // Decodes pairs of ints as 64-bit blocks through a 16-round Feistel network.
        private fun decodeBlocks(encoded: IntArray, length: Int): String {
            // `BlockDecoder.position`, `left` and `right` are shared fields, and this lock keeps
            // concurrent calls from overwriting each other's progress.
            synchronized(BlockDecoder.lock) {
                val block = CharArray(4)
                // Each int yields two 16-bit chars, so the buffer holds twice as many chars as
                // there are ints.
                val output = CharArray(encoded.size shl 1)
                // Only the clone is passed to `reverseKeys`, so the `cipherKeys` array itself is
                // never changed here.
                val keys = cipherKeys.clone()
                BlockDecoder.position = 0
                while (BlockDecoder.position < encoded.size) {
                    // An int pair is split into four 16-bit chars: the high and low halves of the
                    // first int, then of the second.
                    block[0] = (encoded[BlockDecoder.position] shr 16).toChar()
                    block[1] = encoded[BlockDecoder.position].toChar()
                    block[2] = (encoded[BlockDecoder.position + 1] shr 16).toChar()
                    block[3] = encoded[BlockDecoder.position + 1].toChar()
                    BlockDecoder.left = (block[0].code shl 16) + block[1].code
                    BlockDecoder.right = (block[2].code shl 16) + block[3].code
                    BlockDecoder.reverseKeys(keys)
                    for (round in 0 until 16) {
                        BlockDecoder.left = BlockDecoder.left xor keys[round]
                        BlockDecoder.right = BlockDecoder.mix(BlockDecoder.left) xor BlockDecoder.right
                        val swap = BlockDecoder.left
                        BlockDecoder.left = BlockDecoder.right
                        BlockDecoder.right = swap
                    }
                    // Swapping once more undoes the final round's swap. `keys[16]` and `keys[17]`
                    // are then applied, so the schedule must hold at least 18 entries.
                    val swap = BlockDecoder.left
                    BlockDecoder.left = BlockDecoder.right
                    BlockDecoder.right = swap xor keys[16]
                    BlockDecoder.left = BlockDecoder.left xor keys[17]
                    block[0] = (BlockDecoder.left ushr 16).toChar()
                    block[1] = BlockDecoder.left.toChar()
                    block[2] = (BlockDecoder.right ushr 16).toChar()
                    block[3] = BlockDecoder.right.toChar()
                    BlockDecoder.reverseKeys(keys)
                    // Because each int maps to two chars, the pair at `position` 2 is written to
                    // output slots 4 to 7.
                    output[BlockDecoder.position shl 1] = block[0]
                    output[(BlockDecoder.position shl 1) + 1] = block[1]
                    output[(BlockDecoder.position shl 1) + 2] = block[2]
                    output[(BlockDecoder.position shl 1) + 3] = block[3]
                    BlockDecoder.position += 2
                }
                // `length` trims the output to the wanted size and must not exceed twice the input
                // size.
                return String(output, 0, length)
            }
        }

        // Maps each source unit, read back to front, through the character table.
        private fun decodeTable(ints: IntArray?, bytesSource: String?, charsSource: String?, offset: Int): String {
            val chars = charsSource?.toCharArray()
            val bytes = bytesSource?.toByteArray(Charset.forName(""))
            // The lock protects the shared `TableDecoder.length` and `position` used by the loops.
            synchronized(TableDecoder.lock) {
                val table = charTable
                val base = tableOffset
                // `decodeFromBytes` is a constant `true`, so the byte branch is the one taken, and
                // the later branches are only reached if that flag changes.
                if (decodeFromBytes) {
                    TableDecoder.length = bytes!!.size
                    val result = CharArray(TableDecoder.length)
                    TableDecoder.position = 0
                    while (TableDecoder.position < TableDecoder.length) {
                        // Input is read back to front: for a length of 3, `result[0]` comes from
                        // `bytes[2]`. Bytes are signed, so adding `offset` shifts them into the
                        // table's index range; for example, byte -5 with offset 127 reads
                        // `table[122]`. `tableOffset` (157) is then subtracted from the table
                        // char's code.
                        result[TableDecoder.position] =
                            (table[bytes[TableDecoder.length - 1 - TableDecoder.position] + offset].code - base).toChar()
                        TableDecoder.position++
                    }
                    return String(result)
                } else if (decodeFromChars) {
                    TableDecoder.length = chars!!.size
                    val result = CharArray(TableDecoder.length)
                    TableDecoder.position = 0
                    while (TableDecoder.position < TableDecoder.length) {
                        // In this branch the offset is subtracted from the char code instead of
                        // added.
                        result[TableDecoder.position] =
                            (table[chars[TableDecoder.length - 1 - TableDecoder.position].code - offset].code - base).toChar()
                        TableDecoder.position++
                    }
                    return String(result)
                } else {
                    TableDecoder.length = ints!!.size
                    val result = CharArray(TableDecoder.length)
                    TableDecoder.position = 0
                    while (TableDecoder.position < TableDecoder.length) {
                        result[TableDecoder.position] =
                            (table[ints[TableDecoder.length - 1 - TableDecoder.position] - offset].code - base).toChar()
                        TableDecoder.position++
                    }
                    return String(result)
                }
            }
        }
    }
}
