/*
 * Holds SDK messages while no listener is registered, and otherwise sends each message to every
 * registered listener on the main dispatcher. Adding a listener, removing one and emitting a
 * message all lock the pending-queue list, so the subscriber set and the queue change together. A
 * listener added while messages are waiting receives them in the order they were queued, and the
 * queue is then emptied.
 */
package com.fenronor.jedai.fenronor_api.event_emitter

import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.model.Message
import com.fenronor.jedai.core.logger.JedAILogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.LinkedList

internal class FacadeEventEmitterImpl : SdkFacadeEventEmitter  {

    private val sLogger by lazy {
        JedAILogger.getLogger(FacadeEventEmitterImpl::class.java)
    }

    /**
     * Because this is a set, a listener registered twice still gets each message once.
     */
    internal var subscribers: MutableSet<FenronorSdkMessageListener> = mutableSetOf()
    /**
     * Holds messages emitted while no one was subscribed, and is also the monitor every method
     * here locks on.
     */
    private val pendingEventsQueue: MutableList<Message> =
        Collections.synchronizedList(LinkedList<Message>())

    override fun setMessageListener(listener: FenronorSdkMessageListener) {
        sLogger.info { "setMessageListener: " }
        synchronized(pendingEventsQueue) {
        subscribers.add(listener)
        sLogger.info { "setMessageListener: $listener there are ${subscribers.size} listeners" }
        if(pendingEventsQueue.isNotEmpty()) {
            sLogger.info{ "pendingEventQueue not empty, notifying subscribers and flushing queue" }
            flushPendingEventsQueue()
        }
        }
    }

    override fun removeMessageListener(listener: FenronorSdkMessageListener) {
        synchronized(pendingEventsQueue) {
        subscribers.remove(listener)
        sLogger.info { "removeMessageListener: there are ${subscribers.size} listeners attached" }
        }
    }

    override fun onNewMessage(message: Message) {
        sLogger.info { "emitEvent: $message" }
        synchronized(pendingEventsQueue) {
        // Messages are queued only while nobody listens; when there is at least one subscriber
        // they skip the queue.
        if(subscribers.isEmpty()) {
            sLogger.info { "emitEvent: no subscribers, put event in pendingEventQueue" }
            enqueueEventMessage(message)
        } else notifySubscribers(message)
        }
    }

    private fun notifySubscribers(message:Message) {
        sLogger.info { "notifySubscribers: There are ${subscribers.size} subscribers" }
        subscribers.forEach { listener ->
            CoroutineScope(Dispatchers.Main).launch {
                listener.onNewMessage(message)
            }
        }
    }

    private fun enqueueEventMessage(message: Message) {
        // Callers already hold this monitor; Java monitors are reentrant, so locking again does
        // not block.
        synchronized(pendingEventsQueue) {
            pendingEventsQueue.add(message)
        }
    }

    private fun flushPendingEventsQueue() {
        synchronized(pendingEventsQueue) {
            pendingEventsQueue.forEach { event ->
                notifySubscribers(event)
            }
            // Clearing under the same lock means no message can be added between delivery and
            // clear and then be dropped.
            pendingEventsQueue.clear()
        }
    }
}
