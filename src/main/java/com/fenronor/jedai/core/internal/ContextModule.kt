/*
 * Dagger module that hands out the injected PreferenceStoreImpl, cast to PreferenceStore, as one
 * shared singleton.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ContextModule {

    @Suppress("CAST_NEVER_SUCCEEDS")
    @Provides
    @Singleton
    fun provideContext(preferenceStore: PreferenceStoreImpl): PreferenceStore {
        return (preferenceStore as PreferenceStore)
    }
}
