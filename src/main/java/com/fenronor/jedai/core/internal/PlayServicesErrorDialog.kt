/*
 * Shows an error dialog when a listener is added, dismisses it when one is removed, and forwards
 * report events to the registered listeners. clear and notifyListeners each send every listener a
 * ReportEvent stamped with systemTime. notifyListeners also carries the resolution target.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Inject

class PlayServicesErrorDialog @Inject constructor(
    context: Context,
    private val systemTime: SystemTime
) : PlayServicesChecker, ResolutionStarter {

    private val dialogHelper = ErrorDialogHelper(context, this)
    /**
     * A HashSet keeps each listener only once, so adding an equal listener again does not double
     * its notifications.
     */
    private val listeners = HashSet<ChangeListener>()

    override fun addListener(listener: ChangeListener) {
        dialogHelper.show()
        listeners.add(listener)
    }

    override fun removeListener(listener: ChangeListener) {
        dialogHelper.dismiss()
        listeners.remove(listener)
    }

    /**
     * Removes no listeners. It sends each one a report built from the time alone, with
     * DefaultConfig.instance.
     */
    override fun clear() {
        for (listener in listeners) {
            listener.onChange(
                ChangeEvent.ReportEvent(
                    EventsReport.create(
                        systemTime
                    ), DefaultConfig.instance
                )
            )
        }
    }

    /**
     * Works like clear, except the report includes the resolution and uses
     * DefaultConfig.viewInstance.
     */
    override fun notifyListeners(resolution: ViewTarget) {
        for (listener in listeners) {
            listener.onChange(
                ChangeEvent.ReportEvent(
                    EventsReport.create(
                        resolution, systemTime
                    ), DefaultConfig.viewInstance
                )
            )
        }
    }
}
