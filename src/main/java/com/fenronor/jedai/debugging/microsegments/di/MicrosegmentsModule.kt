/*
 * Binds the types the screens need to their concrete implementations: the shared
 * ViewModelProvider.Factory and the MicrosegmentsRepo implementation.
 */
package com.fenronor.jedai.debugging.microsegments.di

import androidx.lifecycle.ViewModelProvider

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepoImpl

import dagger.Module
import dagger.Provides

@Module
class MicrosegmentsModule {
    /**
     * Scoped, so one factory and one repo instance live for each component.
     */
    @MicrosegmentsScope
    @Provides
    fun provideViewModelsFactory(
        modelFactory: MicrosegmentsViewModelFactory
    ): ViewModelProvider.Factory =
        modelFactory

    @MicrosegmentsScope
    @Provides
    fun provideMicrosegmentsRepo(
        microsegmentsRepoImpl: MicrosegmentsRepoImpl
    ): MicrosegmentsRepo = microsegmentsRepoImpl

}
