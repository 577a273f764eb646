/*
 * Lazily formats a log line for a global application event when invoked.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.ApplicationEvent

class ApplicationEventMessage(private val event: ApplicationEvent) : () -> String {
    override fun invoke() = "onGlobalEvent: applicationEvent $event"
}
