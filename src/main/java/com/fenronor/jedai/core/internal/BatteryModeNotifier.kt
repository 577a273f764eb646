/*
 * Bridges doze-state broadcasts to BatteryModeListener instances. Adding a listener stores it and
 * registers a BatteryModeStateReceiver, which gets this object as its callback, with an
 * IntentFilter whose actions decodeXor builds at runtime from a char table. notifyModeChanged
 * stamps each event with SystemTime and maps the flag to Dozing or Awake. Removing the last
 * listener unregisters the receiver.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.os.SystemClock
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.app_event.doze_mode.sensor.BatteryModeStateReceiver
import javax.inject.Inject

/**
 * Default implementation of [BatteryModeSource].
 *
 * Forwards mode changes reported by [BatteryModeStateReceiver] to the registered listeners.
 */
class BatteryModeNotifier @Inject constructor(
    private val context: Context,
    private val systemTime: com.fenronor.jedai.core.common.SystemTime
) : BatteryModeSource, BatteryModeCallback {

    companion object {
        private var encodedChars = charArrayOf()
        private val xorKey = 1547492666534617282L

        // Decodes `length` chars of encodedChars starting at `offset`.
        private fun decodeXor(key: Char, length: Int, offset: Int): String {
            // The loop counter lives in shared XorState.index, not a local, so the whole loop runs
            // under XorState.lock.
            return synchronized(XorState.lock) {
                val chars = CharArray(length)
                XorState.index = 0
                while (XorState.index < length) {
                    // Each output char is the stored char at offset plus index, XORed with index
                    // times xorKey and with the key char. Only the low 16 bits survive the
                    // toInt().toChar() narrowing.
                    chars[XorState.index] = (encodedChars[XorState.index + offset].code.toLong() xor
                            (XorState.index * xorKey) xor key.code.toLong()).toInt().toChar()
                    XorState.index++
                }
                String(chars)
            }
        }
    }

    /**
     * A HashSet, so a listener added twice is kept once and notified once per change.
     */
    private val listeners = HashSet<BatteryModeListener>()
    /**
     * One receiver serves all listeners and gets this object as its BatteryModeCallback.
     */
    private val receiver = BatteryModeStateReceiver(this)

    override fun addListener(listener: BatteryModeListener) {
        listeners.add(listener)

        // The broadcast actions are stored encoded.
        val filter = IntentFilter()
        filter.addAction(
            decodeXor(
                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 56451).toChar(),
                42 - ExpandableListView.getPackedPositionGroup(0L),
                25 - Color.red(0)
            ).intern()
        )
        // The sign of the scroll friction shifts the decoded length by -1, 0 or 1 around 30.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        filter.addAction(
            decodeXor(
                (Color.argb(0, 0, 0, 0) + 25338).toChar(),
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 30,
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 67
            ).intern()
        )
        // The key is 1 minus the sign of the thread time, so it is 0 for any time of 0 or more.
        val threadTime = SystemClock.currentThreadTimeMillis()
        filter.addAction(
            decodeXor(
                (1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 32,
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 98
            ).intern()
        )
        // The receiver is registered again on each addListener call, not only for the first
        // listener.
        context.registerReceiver(receiver, filter)
    }

    /**
     * remove returns false for an unknown listener, so the receiver stays registered in that case.
     */
    override fun removeListener(listener: BatteryModeListener) {
        // The receiver serves every listener, so it is unregistered only when the last one leaves.
        if (listeners.remove(listener) && listeners.isEmpty()) context.unregisterReceiver(receiver)
    }

    override fun notifyModeChanged(dozing: Boolean) {
        // Each listener gets its own event, so timestamps can differ slightly between listeners.
        listeners.forEach { listener ->
            listener.onModeChanged(BatteryModeEvent.Changed(
                systemTime.currentTimeMillis(),
                modeFor(dozing)
            ))
        }
    }

    private fun modeFor(dozing: Boolean): BatteryMode = if (dozing) {
        BatteryMode.Dozing()
    } else {
        BatteryMode.Awake()
    }
}
