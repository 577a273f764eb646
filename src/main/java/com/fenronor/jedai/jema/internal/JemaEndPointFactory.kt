/*
 * Supplies the EndpointWriter binding by returning, on each get call, the DataSourceEndpointWriter
 * obtained from its provider, typed as EndpointWriter.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class JemaEndPointFactory(
    private val module: DataSourceModule,
    private val endPointProvider: Provider<DataSourceEndpointWriter>,
) : Factory<EndpointWriter> {
    override fun get(): EndpointWriter {
        // The provided endpoint is handed out as is.
        val jemaEndPoint: EndpointWriter = endPointProvider.get()
        return Preconditions.checkNotNullFromProvides(
            jemaEndPoint
        )
    }
}
