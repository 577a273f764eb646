/*
 * Dagger factory that supplies the QuotaStore by taking the value from JemaDatabaseFactory and
 * rejecting null through Preconditions.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class JemaActivityDaoFactory(
    private val module: JemaDaoModule,
    private val daoProvider: JemaDatabaseFactory,
) : Factory<QuotaStore> {
    override fun get(): QuotaStore {
        return module.run { Preconditions.checkNotNullFromProvides(daoProvider.get()) }
    }
}
