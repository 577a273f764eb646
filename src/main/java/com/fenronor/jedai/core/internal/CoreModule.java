package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import kotlinx.coroutines.android.HandlerDispatcher;

@Module
public final class CoreModule {

    /**
     * Returns the process-wide instance from getInstance rather than one built by Dagger.
     */
    @Provides
    final JedAIApiInternal provideApi(){
        return JedAIApiWrapperThreadSafe.getInstance();
    }

    @Provides
    final ApiKeySource provideApiKey(final ApiKeySourceImpl senderIdMatcher){
        return senderIdMatcher;
    }

    /**
     * Re-exposes the "background" dispatcher as the unqualified HandlerDispatcher binding.
     */
    @Provides
    public final HandlerDispatcher provideDispatcher(@Named("background") final HandlerDispatcher handlerDispatcher){
        return handlerDispatcher;
    }

    @Provides
    public final IScheduledReportsInventory provideInventory(final ScheduledReportsInventory getScheduledReportInventory){
        return getScheduledReportInventory;
    }

    /**
     * The qualifier is required, so injection points must ask for this name to get the personal
     * repository.
     */
    @Provides
    @Named("PersonalManualPoiRepository")
    final ManualPoiRepository provideRepository(final PersonalManualPoiRepository getCategoryManualPoiRepository){
        return getCategoryManualPoiRepository;
    }
}
