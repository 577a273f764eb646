/*
 * Groups the internal API, the historical collector for trigger payloads and the system clock into
 * one injectable holder, each exposed as a public read-only field.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector
import com.fenronor.jedai.jema.reports.JemaTriggerPayload
import javax.inject.Inject

class JemaTriggerReportDependencies @Inject constructor(
    val jedAIApiInternal: JedAIApiInternal,
    val jemaHistoricalReportCollector: HistoricalReportDataCollector<JemaTriggerPayload>,
    val systemTime: SystemTime,
)
