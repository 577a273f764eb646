/*
 * Builds, on invoke, the message for a visit event whose request and response could not be saved.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.VisitEvent

internal class ErrorMessage(private val event: VisitEvent) : () -> String {

	override operator fun invoke() = "Could not save request and response for $event"
}
