/*
 * Fans error notifications out to registered listeners as status-change events. The holder below
 * is built with this dispatcher as its callback and is started on each register call.
 * dispatchNotification and dispatchCleared turn each call into a SHOWN or CLEARED event for every
 * registered listener, with the status built using systemTime.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.SystemTime
import java.util.HashSet
import javax.inject.Inject

internal class ErrorNotificationDispatcher @Inject constructor(
    context: Context,
    private val systemTime: SystemTime
) : ErrorStatusObservable, ErrorNotificationListener {

    /**
     * Hash set: a repeat registration keeps one entry, and delivery order is not fixed.
     */
    private val intents: MutableSet<ErrorStatusListener> = HashSet()
    override fun register(intent: ErrorStatusListener) {
        intents.add(intent)
        notifier.start()
    }

    override fun dispatchNotification(notification: ErrorNotification) {
        for (intent in intents) {
            intent.onChange(
                StatusEvent.ErrorStatusChanged(
                    ErrorStatus.fromNotification(notification, systemTime),
                    ErrorStatusChangeType.SHOWN
                )
            )
        }
    }

    override fun dispatchCleared() {
        for (intent in intents) {
            intent.onChange(
                StatusEvent.ErrorStatusChanged(
                    ErrorStatus.cleared(systemTime),
                    ErrorStatusChangeType.CLEARED
                )
            )
        }
    }

    private val notifier: ErrorNotificationListenerHolder =
        ErrorNotificationListenerHolder(context, this)
}
