package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ScheduledReportsGenerator @Inject constructor(
    private val nameProvider: FactoryNameProvider,
    private val sender: RequestSender,
    private val settings: ReportSettings
) {
    private val logger = JedAILogger.getLogger(ReportsLogTag::class.java)
    /**
     * inventory holds the reports Factories
     */
    private val inventories: MutableSet<IScheduledReportsInventory> = HashSet()

    /**
     * add inventory - a list of report factories
     */
    fun addInventory(inventory: IScheduledReportsInventory) = inventories.add(inventory)

    fun clearInventories() = inventories.clear()

    /**
     * generate all registered/scheduled [IReportFactory] and send them to the server
     */
    fun generateScheduledReports() {

        logger.fine { "generateScheduledReports: isSendAudienceAnalytics ${settings.config.isSendAudienceAnalytics}" }
        //all registered factory names
        val set = nameProvider.factoryNames()

        logger.fine { "inventory set: ${inventories.map { "[${it.name}];" }}" }
        //for all inventories
        inventories.forEach { inventory ->
            //for all registered factory names
            set.forEach { factoryName ->
                logger.fine("about to generate report: factoryName: $factoryName")
                //get the factory (if any) by name
                inventory[factoryName]?.let { factory ->
                    val report = try {
                        if (isReportAllowed(factory.id)) factory.generate() else null
                    } catch (ex: IOException) {
                        logger.error(ex) { "Failed to create a report ${factory.id}" }
                        null
                    } ?: return@forEach //skip this factory name when no report was generated
                    //send the generated report to the server
                    logger.fine("generateScheduledReports: factoryName: $factoryName")
                    val request = report.createRequest()
                    sender.send(request)
                } ?: logger.fine("no inventory for factory name: $factoryName")
            }
        }
    }

    @Throws(IOException::class)
    fun generateReport(factory: IReportFactory?) {
        factory?.generate()?.also { report ->
            val request = report.createRequest()
            sender.send(request)
        }
    }

    /**
     * check if a report is allowed to be generated
     * @param factoryId the factory id
     */
    private fun isReportAllowed(factoryId: String) =
            settings.config.isSendAudienceAnalytics || (factoryId in settings.config.mandatoryReports)
}
