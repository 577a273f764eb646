/*
 * Dagger module that exposes concrete collectors, stores and cursor mappers through generic
 * interfaces keyed by model type, so a consumer asks for, say, ModelStore<List<VisitModel>>
 * instead of a class. Each provider returns its argument unchanged, typed as the interface, and
 * Dagger supplies that argument.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.ActivityModel
import com.fenronor.jedai.common.LocationModel
import com.fenronor.jedai.common.VisitModel
import com.fenronor.jedai.common.mapper.Mapper
import dagger.Module
import dagger.Provides

@Module
class StopModule {

    /**
     * The generic type argument alone tells this binding apart from the other two collector
     * bindings.
     */
    @Provides
    fun provideLocationModels(collector: DebugEventCollector): ModelCollector<List<LocationModel>> = collector

    @Provides
    fun provideActivityModels(event: ActivityCollector): ModelCollector<List<ActivityModel>> = event

    @Provides
    fun provideVisitModels(zip: VisitCollector): ModelCollector<List<VisitModel>> = zip

    @Provides
    fun provideVisitPack(zip: VisitStore): ModelStore<List<VisitModel>> = zip

    @Provides
    fun provideActivityPack(logs: ActivityStore): ModelStore<List<ActivityModel>> = logs

    @Provides
    fun provideLocationPack(zip: LocationStore): ModelStore<List<LocationModel>> = zip

    @Provides
    fun provideLocationMapper(listener: ConfigListener): Mapper<Cursor, LocationModel> = listener

    /**
     * The companion object itself acts as the visit mapper, so Dagger must be able to supply
     * DataCollectionDBModel.Companion.
     */
    @Provides
    fun provideVisitMapper(companion: DataCollectionDBModel.Companion): Mapper<Cursor, VisitModel> = companion

    @Provides
    fun provideActivityMapper(realtime: ActivityCursorMapper): Mapper<Cursor, ActivityModel> = realtime
}
