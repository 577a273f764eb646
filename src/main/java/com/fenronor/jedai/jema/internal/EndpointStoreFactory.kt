/*
 * Supplies an EndpointStore for Dagger by getting an EndpointDataSource from the provider and
 * passing it through a not-null check.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class EndpointStoreFactory(
    private val module: DataSourceModule,
    private val provider: Provider<EndpointDataSource>
) : Factory<EndpointStore> {
    override fun get(): EndpointStore = Preconditions.checkNotNullFromProvides(provider.get())
}
