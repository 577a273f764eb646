package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import javax.inject.Inject

/**
 * Hands the campaign report factory to the scheduler when it asks for a report by id. The factory
 * is created lazily on first use and then reused, so its preferences file is opened only once.
 */
class JemaCampaignScheduledReportsInventory @Inject constructor(
    private val context: Context,
    private val apiInternal: JedAIApiInternal,
    private val reportBaseUrl: JemaUrlFactory,
    private val sharedPreferencesFactory: ISharedPreferencesFactory
) : IScheduledReportsInventory {


    override fun getName(): String = "JemaCampaignScheduledReportsInventory"

    private val reportFactoryLazy = lazy {
        JemaCampaignReportFactory(
            context, apiInternal,
            reportBaseUrl, sharedPreferencesFactory
        )
    }

    val reportFactory: IReportFactory
        get() = reportFactoryLazy.value

    /**
     * Returns the factory only when id equals "JemaCampaignReportFactory", the factory's report
     * id, and null for any other id. Reading the lazy value here creates the factory even when the
     * id then fails to match.
     */
    override fun get(id: String): IReportFactory? {
        return if (reportFactoryLazy.value.id == id) {
            reportFactoryLazy.value
        } else {
            null
        }
    }
}
