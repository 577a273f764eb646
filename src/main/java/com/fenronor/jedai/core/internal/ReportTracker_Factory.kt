/*
 * ReportTracker_Factory creates a ReportTracker from an ErrorReportStore provider and a SystemTime
 * provider.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime

import dagger.internal.Factory

import javax.inject.Provider

class ReportTracker_Factory private constructor(
    private val errorReportStoreProvider: Provider<ErrorReportStore>,
    private val systemTimeProvider: Provider<SystemTime>
) : Factory<ReportTracker> {

    /**
     * Each call resolves both providers again and constructs a new ReportTracker.
     */
    override fun get(): ReportTracker {
        val errorReportStore = errorReportStoreProvider.get()
        val systemTime = systemTimeProvider.get()
        return ReportTracker(errorReportStore, systemTime)
    }

    companion object {
        @JvmStatic
        fun create(
            errorReportStoreProvider: Provider<ErrorReportStore>,
            systemTimeProvider: Provider<SystemTime>
        ): ReportTracker_Factory {
            // Only stores the providers.
            return ReportTracker_Factory(errorReportStoreProvider, systemTimeProvider)
        }
    }
}
