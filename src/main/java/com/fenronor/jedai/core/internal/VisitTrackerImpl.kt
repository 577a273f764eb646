/*
 * Passes lifecycle, configuration and location updates to VisitDetector and answers visit queries
 * from VisitStore. It also fans visit events out to registered listeners. One inner VisitListener
 * relay is registered with the detector in start. The relay logs each event and passes it on to
 * every listener in registration order. updateVisit stores a visit and then replays it through
 * that same relay as MANUAL_UPDATE, so manual and detected updates reach listeners the same way.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.SimulatedVisitConfig
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.Visit
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class VisitTrackerImpl @Inject constructor(
    private val visitDetector: VisitDetector,
    private val visitStore: VisitStore,
    metric: ExtendedMetric,
    @Suppress("UNUSED_PARAMETER") config: LocationSettingsResponse
) : VisitTracker {

    private val logger = JedAILogger.getLogger(VisitTrackerImpl::class.java)

    /**
     * Insertion-ordered set, so listeners are notified in registration order. Adding a listener
     * that is already present has no effect. The capacity of 3 is only an initial size, not a
     * limit.
     */
    private val listeners = LinkedHashSet<Listener>(3)
    /**
     * A single relay instance is shared by start and updateVisit.
     */
    private val listener = VisitListener(this)

    override fun start() {
        // The relay is registered before detection starts.
        visitDetector.addListener(listener)
        visitDetector.start()
    }

    override fun stop() {
        visitDetector.stop()
    }

    override fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun currentVisit(): Visit? {
        val currentVisit = visitStore.currentVisit()
        // A stored visit counts as current only while its exitDateTime is 0L. A missing or
        // finished visit gives null.
        return if (currentVisit != null && currentVisit.exitDateTime == 0L) currentVisit else null
    }

    override fun configure(config: SimulatedVisitConfig): Boolean {
        return visitDetector.configure(config)
    }

    override fun isInPoi(poi: Poi): Boolean {
        return visitStore.isInPoi(poi)
    }

    override fun updateVisit(time: Long, poi: Poi, force: Boolean) {
        // The visit is stored first and then read back by time. If visitAt finds nothing for that
        // time, no listener is notified.
        visitStore.storeVisit(time, poi, force)
        visitStore.visitAt(time)?.let {
            listener.onVisitUpdate(it, Reason.MANUAL_UPDATE)
        }
    }

    override fun onLocationChanged(location: Location) {
        visitDetector.onLocationChanged(location)
    }

    /**
     * Logs each event at info level and then passes it, unchanged, to every listener in the
     * tracker's set.
     */
    private class VisitListener(private val customVisitTracker: VisitTrackerImpl) : Listener {
        override fun onVisitStart(visit: Visit) {
            customVisitTracker.logger.info { "Visit Start Detected $visit" }
            customVisitTracker.listeners.forEach { it.onVisitStart(visit) }
        }

        override fun onVisitEnd(visit: Visit) {
            customVisitTracker.logger.info { "Visit End Detected $visit" }
            customVisitTracker.listeners.forEach { it.onVisitEnd(visit) }
        }

        override fun onVisitUpdate(visit: Visit, reason: Reason) {
            customVisitTracker.logger.info { "Visit Update Detected visit = $visit. Reason = $reason" }
            customVisitTracker.listeners.forEach { it.onVisitUpdate(visit, reason) }
        }
    }
}
