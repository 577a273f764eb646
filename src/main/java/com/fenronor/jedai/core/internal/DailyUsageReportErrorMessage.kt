/*
 * Builds the error text for a failed daily usage JSON report write only when invoked, ending with
 * the IOException's message.
 */
package com.fenronor.jedai.core.internal

import java.io.IOException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DailyUsageReportErrorMessage(private val exception: IOException) : Lambda<Any>(0), Function0<Any> {
	override fun invoke(): Any = "Exception thrown during writing of daily usage json report ${exception.message}"
}
