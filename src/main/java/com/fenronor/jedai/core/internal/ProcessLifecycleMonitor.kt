/*
 * Watches whether the app process is in the foreground and passes process events to one registered
 * listener. `registerListener` stores the listener, reports a start at once if the app is already
 * in the foreground, routes callbacks from `processEventSource` to the listener, and adds a
 * `ProcessLifecycleOwner` observer whose start and stop callbacks call `processEventSource` on
 * `mainDispatcher`. `unregisterListener` clears the listener, observer and callback again. Log
 * texts come from three companion routines that rebuild text from encoded input, each holding a
 * lock because its loop state lives in a shared object.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ExpandableListView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.fenronor.jedai.common.notNull
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.HandlerDispatcher

internal class ProcessLifecycleMonitor @Inject constructor(
    private val processEventSource: ProcessEventSource,
    private val deviceProperties: DeviceProperties,
    @param:Named("main") private val mainDispatcher: HandlerDispatcher,
) : ProcessStateProvider {

    private companion object {
        /**
         * Passed to `KeyedXorState.expand` and also multiplied by each char's offset inside the
         * `decode` loop.
         */
        private const val STRING_KEY = -6099847004822536702L

        private const val ROLLING_KEY_LONG = 0L
        /**
         * XORed into every char that `decodeRolling` produces.
         */
        private const val ROLLING_KEY_INT = -109285001
        private const val ROLLING_KEY_CHAR = '\u0000'

        /**
         * Subtracted from every char in `decodeShifted` after `delta` is added.
         */
        private const val SHIFT_KEY = 108

        // Decodes an obfuscated string constant; the first four chars of the expanded buffer are the key.
        private fun decode(value: String, seed: Int): String {
            // Index and offset live in the shared `KeyedXorState`, so the lock stops concurrent
            // calls from overwriting each other's position. For each index i from 4 upward, the
            // char is XORed with `buffer[i % 4]` and with `(i - 4) * STRING_KEY`, then cut to a
            // Char. For example, index 5 uses `buffer[1]` and offset 1. The first four chars are
            // left out of the result.
            val chars = value.toCharArray()
            synchronized(KeyedXorState.lock) {
                val buffer = KeyedXorState.expand(STRING_KEY, chars, seed)
                KeyedXorState.index = 4
                while (KeyedXorState.index < buffer.size) {
                    KeyedXorState.offset = KeyedXorState.index - 4
                    buffer[KeyedXorState.index] = (buffer[KeyedXorState.index].code.toLong()
                            xor buffer[KeyedXorState.index % 4].code.toLong()
                            xor (KeyedXorState.offset * STRING_KEY)).toInt().toChar()
                    KeyedXorState.index++
                }
                return String(buffer, 4, buffer.size - 4)
            }
        }

        // Decodes an obfuscated string constant with a rolling four-char key.
        private fun decodeRolling(data: String, seed: String, shift: Int, state: String, mask: Char): String {
            // `seed` and `state` need at least four chars, because indices 0 to 3 are read.
            val stateChars = state.toCharArray()
            val seedChars = seed.toCharArray()
            val dataChars = data.toCharArray()
            synchronized(RollingKeyState.lock) {
                val keys = seedChars.clone()
                val carries = stateChars.clone()
                keys[0] = (mask.code xor keys[0].code).toChar()
                carries[2] = (carries[2].code + shift).toChar()
                val length = dataChars.size
                val result = CharArray(length)
                RollingKeyState.index = 0
                while (RollingKeyState.index < length) {
                    val carryIndex = (RollingKeyState.index + 2) % 4
                    val keyIndex = (RollingKeyState.index + 3) % 4
                    RollingKeyState.nextKey =
                        ((keys[RollingKeyState.index % 4].code * 32718 + carries[carryIndex].code) % 65535).toChar()
                    carries[keyIndex] = ((keys[keyIndex].code * 32718 + carries[carryIndex].code) / 65535).toChar()
                    keys[keyIndex] = RollingKeyState.nextKey
                    val index = RollingKeyState.index
                    val dataChar = dataChars[RollingKeyState.index]
                    // The output char is the new key XORed with the data char and the three
                    // rolling constants.
                    result[index] = (keys[keyIndex].code.toLong()
                            xor dataChar.code.toLong()
                            xor ROLLING_KEY_LONG
                            xor ROLLING_KEY_INT.toLong()
                            xor ROLLING_KEY_CHAR.code.toLong()).toInt().toChar()
                    RollingKeyState.index++
                }
                return String(result)
            }
        }

        // Decodes an obfuscated string constant by shifting, rotating and optionally reversing its chars.
        private fun decodeShifted(value: String, delta: Int, rotation: Int, reverse: Boolean, length: Int): String {
            val chars = value.toCharArray()
            synchronized(ShiftRotateState.lock) {
                // `length` must not exceed `value.length`, and `rotation` must not exceed
                // `length`.
                var result = CharArray(length)
                ShiftRotateState.index = 0
                while (ShiftRotateState.index < length) {
                    ShiftRotateState.current = chars[ShiftRotateState.index]
                    result[ShiftRotateState.index] = (ShiftRotateState.current.code + delta).toChar()
                    result[ShiftRotateState.index] = (result[ShiftRotateState.index].code - SHIFT_KEY).toChar()
                    ShiftRotateState.index++
                }
                // Rotates left by `rotation`: the first `rotation` chars move to the end. For
                // example, "abcde" with rotation 2 becomes "cdeab".
                if (rotation > 0) {
                    ShiftRotateState.shift = rotation
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    System.arraycopy(copy, 0, result, length - ShiftRotateState.shift, ShiftRotateState.shift)
                    System.arraycopy(copy, ShiftRotateState.shift, result, 0, length - ShiftRotateState.shift)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    ShiftRotateState.index = 0
                    while (ShiftRotateState.index < length) {
                        reversed[ShiftRotateState.index] = result[length - ShiftRotateState.index - 1]
                        ShiftRotateState.index++
                    }
                    result = reversed
                }
                return String(result)
            }
        }
    }

    /**
     * `SupervisorJob` keeps one failed launch from cancelling later ones. `Dispatchers.Main` runs
     * the `ProcessLifecycleOwner` add and remove calls on the main thread, which androidx
     * Lifecycle requires.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val logger = JedAILogger.getLogger(ProcessLifecycleMonitor::class.java)

    /**
     * The single receiver of forwarded events. It is null whenever no one is registered.
     */
    private var listener: ProcessEventListener? = null

    /**
     * Non-null from registration until unregistration, even before the queued `addObserver` has
     * run.
     */
    private var observer: LifecycleObserver? = null

    override fun registerListener(listener: ProcessEventListener) {
        // Ignored while a listener or an observer is still registered.
        if (this.listener == null && observer == null) {
            this.listener = listener

            // Reports a start at once when the app is already in the foreground at registration.
            // The listener is set first so the event can reach it.
            if (deviceProperties.isAppInForeground()) {
                logger.info(decode("", Drawable.resolveOpacity(0, 0)))
                launchProcessStarted()
            }

            processEventSource.setEventCallback { notifyListener(it) }
            registerLifecycleObserver()
            logger.info(decode("", View.combineMeasuredStates(0, 0)))
        }
    }

    override fun unregisterListener(listener: ProcessEventListener) {
        // The passed `listener` argument is not compared with the stored one. The block clears
        // whatever listener and observer are held.
        notNull(this.listener, observer) { _, observerCache ->
            this.listener = null
            removeObserver(observerCache)
            this.observer = null
            // Detaching the callback stops later source events from being forwarded.
            processEventSource.setEventCallback(null)
            logger.info(
                decodeRolling(
                    "", "", -1 - TextUtils.lastIndexOf("", '0'), "",
                    (Gravity.getAbsoluteGravity(0, 0) + 8366).toChar()
                )
            )
        }
    }

    private fun removeObserver(observer: LifecycleObserver) {
        // Removal is queued on the main thread, so the observer may still fire briefly after
        // `unregisterListener` returns.
        scope.launch {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
            logger.info(
                decodeShifted(
                    "", 208 - View.resolveSize(0, 0), 26 - ExpandableListView.getPackedPositionChild(0L), false,
                    (Process.myPid() shr 22) + 39
                )
            )
        }
    }

    private fun launchProcessStarted() {
        // Runs on `mainDispatcher` rather than the scope's default dispatcher.
        scope.launch(mainDispatcher) {
            logger.fine { "process started onThread[${Thread.currentThread().name}]" }
            processEventSource.onProcessStarted()
        }
    }

    private fun launchProcessStopped() {
        scope.launch(mainDispatcher) {
            logger.fine { "process stopped onThread[${Thread.currentThread().name}]" }
            processEventSource.onProcessStopped()
        }
    }

    private fun registerLifecycleObserver() {
        logger.fine { "register ProcessLifeCycleOwner onThread[${Thread.currentThread().name}]" }
        // The start and stop callbacks only queue work on `mainDispatcher`; they never call the
        // listener directly.
        val observer = ProcessObservers.create(
            { launchProcessStarted() }, { launchProcessStopped() }
        )
        scope.launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }
        // Set synchronously, so a second `registerListener` is ignored even before the
        // `addObserver` call has run.
        this.observer = observer
    }

    private fun notifyListener(it: ProcessEvents.Event) {
        logger.finest("$it")
        // Reads the listener at call time, so events arriving after unregistration are dropped.
        listener?.onEvent(it)
    }
}
