/*
 * Singleton component exposing one listener that passes each event to the dependencies' dispatch,
 * then posts it to every registered receiver's handler.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ListenerComponent @Inject constructor(dependencies: Dependencies) : ComponentBase(dependencies) {

    /**
     * Captures this component, so receivers are read when each event arrives.
     */
    val listener: ComponentEventListener = ComponentEventListener { version -> notifyListeners(dependencies, this, version) }

    override fun provideListener(): Any {
        return listener
    }

    companion object {

        // Dispatches the event, then delivers it to every registered receiver on its own handler.
        private fun notifyListeners(dependencies: Dependencies, capabilities: ListenerComponent, version: ComponentEvents.Event) {
            // Dispatch runs synchronously first, while receiver callbacks are only queued to run
            // later on their own handlers.
            dependencies.dispatch(version)

            for (entry in capabilities.receivers) {
                entry.handler.post(Runnable { notifyListener(entry, version) })
            }
        }

        private fun notifyListener(entry: ReceiverEntry<ComponentEventListener>, version: ComponentEvents.Event) {
            entry.listener.onEvent(version)
        }
    }
}
