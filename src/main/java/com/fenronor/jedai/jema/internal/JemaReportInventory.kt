/*
 * Scheduled-reports inventory that resolves report factories by id. Only the id
 * JemaTriggerReportFactory returns the injected factory; any other id gives null.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory
import javax.inject.Inject

class JemaReportInventory @Inject constructor(
    private val jemaReportFactory: IReportFactory
) :  IScheduledReportsInventory{
    private val logger = JedAILogger.getLogger(JemaReportInventory::class.java)

    /**
     * The inventory's own name, distinct from the factory id matched in get.
     */
    override fun getName(): String = "JemaTriggerReportInventory"

    override fun get(id: String): IReportFactory?  {
        logger.fine {"get from Inventory"}
        return when (id) {
            "JemaTriggerReportFactory" -> jemaReportFactory
            else -> null
        }
    }

}
