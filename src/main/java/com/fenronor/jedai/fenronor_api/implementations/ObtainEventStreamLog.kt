/*
 * A single shared object returns the fixed text "obtainEventStream:" each time it is invoked.
 */
package com.fenronor.jedai.fenronor_api.implementations

private object ObtainEventStreamLog: () -> String {
    override fun invoke(): String = "obtainEventStream:"
}

internal fun obtainEventStreamLog(): () -> String = ObtainEventStreamLog
