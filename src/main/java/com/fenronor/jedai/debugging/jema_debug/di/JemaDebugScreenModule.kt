/*
 * Supplies the jema debug graph: the ViewModel factory, the repo over JedAIJema, the UI mappers
 * and the simulate option and event creators. Every provider is scoped, so each JemaComponent
 * makes one instance of each and shares it. The Context bound in the component builder reaches
 * CampaignDetailsUiMapper and SimulateOptionsCreatorImpl. SourceMapper and CampaignModelFakeMapper
 * are not provided here, so Dagger must obtain them elsewhere.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignModelFakeMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepoImpl
import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator
import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreatorImpl
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreatorImpl
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProviderImpl
import com.fenronor.jedai.debugging.jema_debug.model.SourceMapper
import com.fenronor.jedai.jema.JedAIJema

import dagger.Module
import dagger.Provides

@Module
class JemaDebugScreenModule{

    @JemaDebugScope
    @Provides
    fun provideViewModel(modelFactory: JemaViewModelFactory): ViewModelProvider.Factory{
        return modelFactory
    }

    @JemaDebugScope
    @Provides
    fun provideJemaRepo(
        jemaApi: JedAIJema,
        sourceMapper: SourceMapper,
        campaignModelFakeMapper: CampaignModelFakeMapper
    ): JemaRepo {
        return JemaRepoImpl(jemaApi, sourceMapper, campaignModelFakeMapper)
    }

    @JemaDebugScope
    @Provides
    fun provideJemaApi(): JedAIJema{
        return JedAIJema
    }

    @JemaDebugScope
    @Provides
    fun provideCampaignsMapper(): CampaignsUiModelMapper{
        return CampaignsUiModelMapper()
    }


    @JemaDebugScope
    @Provides
    fun provideCampaignDetailsMapper(context: Context): CampaignDetailsUiMapper{
        return CampaignDetailsUiMapper(context)
    }

    @JemaDebugScope
    @Provides
    fun provideSimulateEventProvider(
        simulateOptionsCreator: SimulateOptionsCreator,
        simulateEventCreator: SimulateEventCreator
    ): SimulateOptionsEventProvider {
        return SimulateOptionsEventProviderImpl(simulateOptionsCreator, simulateEventCreator)
    }

    @JemaDebugScope
    @Provides
    fun provideSimulateOptCreator(context: Context): SimulateOptionsCreator{
        return SimulateOptionsCreatorImpl(context)
    }

    @JemaDebugScope
    @Provides
    fun provideSimulateEventCreator(): SimulateEventCreator{
        return SimulateEventCreatorImpl()
    }
}
