/*
 * Supplies a JemaUrlFactory by returning the JemaUrlFactoryImpl from its provider on each get
 * call, so callers see only the interface. Preconditions rejects a null result.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class UrlFactoryFactory(
    private val module: JemaCampaignModule,
    private val urlFactoryImplProvider: Provider<JemaUrlFactoryImpl>
) : Factory<JemaUrlFactory> {

    public override fun get(): JemaUrlFactory {var jemaUrlFactoryImpl:JemaUrlFactoryImpl = urlFactoryImplProvider.get();return Preconditions.checkNotNullFromProvides(jemaUrlFactoryImpl)}
}
