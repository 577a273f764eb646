/*
 * Dagger factory that supplies the EventSink binding by taking a JemaReportManager from its
 * provider and returning it after a non-null check.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ReportServiceFactory(private val module: JemaModule2, private val reportManagerProvider: Provider<JemaReportManager>) : Factory<EventSink>{
    override fun get(): EventSink {
        val reportManager = reportManagerProvider.get()
        return Preconditions.checkNotNullFromProvides<EventSink>(reportManager)
    }
}
