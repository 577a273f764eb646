/*
 * HistoricalEventConfigurable_Factory holds one Provider per constructor argument of
 * HistoricalEventConfigurable. It builds instances only through get(), and instances of the
 * factory only through create(), because its constructor is private.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler

import dagger.internal.Factory

import javax.inject.Provider

class HistoricalEventConfigurable_Factory private constructor(
    private val errorCodeProvider: Provider<ErrorCode>,
    private val resolutionProvider: Provider<Resolution>,
    private val dispatcherBaseProvider: Provider<DispatcherBase>,
    private val handlerProvider: Provider<Handler>
) : Factory<HistoricalEventConfigurable> {

    /**
     * Each call draws a fresh value from every provider in constructor order and creates a new
     * object. Any singleton behaviour has to come from whoever calls get().
     */
    override fun get(): HistoricalEventConfigurable {
        val errorCode = errorCodeProvider.get()
        val resolution = resolutionProvider.get()
        val dispatcherBase = dispatcherBaseProvider.get()
        val handler = handlerProvider.get()
        return HistoricalEventConfigurable(errorCode, resolution, dispatcherBase, handler)
    }

    companion object {
        @JvmStatic
        fun create(
            errorCodeProvider: Provider<ErrorCode>,
            resolutionProvider: Provider<Resolution>,
            dispatcherBaseProvider: Provider<DispatcherBase>,
            handlerProvider: Provider<Handler>
        ): HistoricalEventConfigurable_Factory {
            // Keeps the providers as given without calling them, so nothing is resolved until
            // get() runs.
            return HistoricalEventConfigurable_Factory(
                errorCodeProvider,
                resolutionProvider,
                dispatcherBaseProvider,
                handlerProvider
            )
        }
    }
}
