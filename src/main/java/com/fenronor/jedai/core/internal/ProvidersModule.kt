/*
 * Dagger module that binds VisitRegistry and the metrics mapper to their injected implementations
 * as singletons, so each component shares one instance of each.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.stats.MetricsType
import com.fenronor.jedai.common.stats.Stats
import dagger.Provides
import javax.inject.Singleton

@dagger.Module
class ProvidersModule {

    @Provides
    @Singleton
    fun provideVisitRegistry(result: VisitRegistryImpl): VisitRegistry {
        return result
    }

    @Provides
    @Singleton
    fun provideMetricsMapper(mapper: MetricsTypeMapper): Mapper<MetricsType, Stats.Type> {
        return mapper
    }

}
