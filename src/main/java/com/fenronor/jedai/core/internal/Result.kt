/*
 * Subscribes to events once start registers its listener, and stop removes that same listener.
 * Each event is handed to the background dispatcher, where the POI repository looks up a matching
 * POI. When one is found, a visit update for the event's visit id is queued on the task queue
 * rather than run directly. updatePois replaces the repository's provider configs, and
 * supportedTypes returns the keys of the shared type-to-category mapping.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.EventConfig
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch

@Singleton
internal class Result @Inject constructor(
    private val eventManager: EventManager,
    private val poiRepository: PoiRepository,
    private val visitTracker: VisitTracker,
    private val taskQueue: TaskScheduler.TaskQueue,
    @Named("background") private val dispatcher: HandlerDispatcher
) : Status {

    init {
        // allocated and never stored
        HashSet<Any>()
    }

    /**
     * A single instance is kept so that unregister in stop receives the same object that start
     * registered.
     */
    private val listener = JedAIEventListener { event ->
        onEvent(event)
    }

    override fun start() {
        val eventsConfig = EventConfig.Builder()
            .onEventTypes(3L)
            .build()
        eventManager.register(listener, eventsConfig)
    }

    override fun stop() {
        eventManager.unregister(listener)
    }

    override fun updatePois(providers: List<PoiProviderConfig>) {
        poiRepository.setPois(providers)
    }

    override fun supportedTypes(): Set<String> {
        return JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY
            .keys
    }

    private fun onEvent(event: JedAIEvent) {
        // Each event gets a new scope, and the immediate dispatcher skips re-dispatch when the
        // caller is already on the background thread.
        CoroutineScope(dispatcher.immediate).launch {
            // Every delivered event is expected to be a VisitEvent, and any other type throws
            // inside the coroutine.
            val poi = poiRepository.findPoi(event as VisitEvent)

            // Events without a matching POI are dropped and queue nothing.
            if (poi != null) {
                // The update is wrapped in a lambda so that the task queue decides when it runs.
                val visitTask = {
                    visitTracker.updateVisit(event.visitId, poi, false)
                }

                taskQueue.post(visitTask, force = false)
            }
        }
    }

}
