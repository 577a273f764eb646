/*
 * Exposes a singleton component whose API object is a mode-change listener. When that listener
 * gets a primary-office status, the status first goes to the dependencies and is then posted to
 * each registered receiver through that receiver's own handler. Receivers therefore run later, on
 * their handlers' threads, not inside the caller's call. The companion counters are shared by all
 * instances and changed on every call.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.internal.ComponentBase
import com.fenronor.jedai.core.internal.Dependencies
import com.fenronor.jedai.core.internal.ReceiverEntry
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class JedAIApiComponent @Inject constructor(
    dependencies: Dependencies
) : ComponentBase(dependencies) {

    // Forwards each mode change to the dependencies and then to every registered receiver.
    private val listener: ModeChangeListener =
        ModeChangeListener { status -> dispatchModeChange(dependencies, this, status) }

    /**
     * Returns the same listener object as getModeChangeListener, so callers of the generic API
     * receive the mode-change listener.
     */
    override fun getApi(): Any {
        var i = 2 % 2
        var i1 = branchCounter + 109
        branchState = i1 % 128
        val i2 = i1 % 2
        val h2 = getModeChangeListener()
        val i4 = branchCounter + 35
        branchState = i4 % 128
        return if (!(i4 % 2 == 0)) h2 else null!!
    }

    /**
     * Gives access to the listener that is built once per instance, so every caller gets the same
     * object.
     */
    fun getModeChangeListener(): ModeChangeListener {
        val i = 2 % 2
        var i1 = branchCounter + 111
        branchState = i1 % 128
        val c = if (i1 % 2 == 0) null!! else listener
        val i2 = branchCounter + 85
        branchState = i2 % 128
        val i3 = i2 % 2
        return c
    }

    companion object {
        // Counters driving the branch checks below.
        private var branchCounter: Int = 0
        private var branchState = 1

        private fun dispatchModeChange(
            dependencies: Dependencies,
            component: JedAIApiComponent,
            status: PrimaryOffice.GetPrimaryOfficeResponseStatus
        ) {
            val i = 2 % 2
            // This runs before the loop, so every notification posted below is queued only after
            // updateMode has returned.
            dependencies.updateMode(status)
            val receivers = component.receivers
            val iterator = receivers.iterator()
            while (iterator.hasNext()) {
                val i1 = branchState + 51
                branchCounter = i1 % 128
                if (i1 % 2 != 0) {
                    val entry = iterator.next()
                    entry.handler.post { notifyReceiver(entry, status) }
                    null!!
                }
                // Each receiver gets its own posted task that captures its entry and the status
                // passed in.
                val entry = iterator.next()
                entry.handler.post { notifyReceiver(entry, status) }
            }
            val i2 = branchCounter + 57
            branchState = i2 % 128
            val i3 = i2 % 2
        }

        private fun notifyReceiver(
            entry: ReceiverEntry<ModeChangeListener>,
            status: PrimaryOffice.GetPrimaryOfficeResponseStatus
        ) {
            val i = 2 % 2
            val i1 = branchCounter + 91
            branchState = i1 % 128
            val i2 = i1 % 2
            // Runs inside the posted task, on the entry's handler, and passes the status to that
            // entry's listener.
            entry.listener.onModeChanged(status)
            val i11 = branchCounter + 11
            branchState = i11 % 128
            if (i11 % 2 == 0) {
                val crash = 49 / 0
            }
        }
    }
}
