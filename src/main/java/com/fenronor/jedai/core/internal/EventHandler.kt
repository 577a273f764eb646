/*
 * Routes timer, push-unsubscribe and snapshot-report events to visitProvider.onOffice, moving each
 * onto the injected main dispatcher. start() binds the three listeners to the registry and stop()
 * unbinds them. Every listener forwards its Office to processOffice. That method logs the event
 * and then launches a coroutine on the dispatcher, so the provider runs asynchronously rather than
 * on the thread that raised the event.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch

internal class EventHandler @Inject constructor(
    private val registry: EventRegistry,
    private val visitProvider: VisitProvider,
    @Named("main") private val dispatcher: HandlerDispatcher
) : EventLifecycle {

    private val logger = JedAILogger.getLogger(EventHandler::class.java)

    /**
     * The listeners are stored as fields so that stop() passes unbind the same object instances
     * that start() passed to bind.
     */
    private val timerListener: TimerListener = TimerListener {
        processOffice(it)
    }

    private val pushListener: PushUnsubscriber = PushUnsubscriber {
        processOffice(it)
    }

    private val snapshotListener: SnapshotReportHandler = SnapshotReportHandler {
        processOffice(it)
    }

    /**
     * register all listeners
     * */
    override fun start() {
        registry.bind(timerListener)
        registry.bind(pushListener)
        registry.bind(snapshotListener)
    }

    /**
     * Unregister all listeners
     * */
    override fun stop() {
        registry.unbind(timerListener)
        registry.unbind(pushListener)
        registry.unbind(snapshotListener)
    }

    /**
     * Each event is logged twice, first on the calling thread and then on the dispatcher thread,
     * so the log shows the thread hop. A new CoroutineScope is built per call and not kept, so
     * stop() does not cancel work that has already been launched.
     */
    private fun processOffice(office: Office) {
        logger.fine { "Event $office Received on thread[${Thread.currentThread().name}];" }
        CoroutineScope(dispatcher).launch {
            logger.fine { "Event $office start processing on thread[${Thread.currentThread().name}];" }
            visitProvider.onOffice(office)
        }
    }
}
