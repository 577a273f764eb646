/*
 * Dagger module binding QuotaStore to the injectable JemaActivityDaoImpl, so consumers receive the
 * table-backed store.
 */
package com.fenronor.jedai.jema.internal

import dagger.Module
import dagger.Provides

@Module
internal class JemaDaoModule {

    @Provides
    fun provideJemaActivityDao(jemaActivityDaoImpl: JemaActivityDaoImpl): QuotaStore = jemaActivityDaoImpl

}
