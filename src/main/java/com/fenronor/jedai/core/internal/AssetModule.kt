/*
 * Supplies Dagger with one shared AssetManager, read from the injected Context, and binds
 * AssetRepositoryImpl as the implementation of AssetRepository.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.content.res.AssetManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger AssetModule
 *
 */
@Module
abstract class AssetModule
{
    companion object
    {
        /**
         * provide AssetManager for resource files
         */
        @Provides
        @Singleton
        fun provideAssetManager(context: Context): AssetManager = context.assets
    }

    // Every injection of AssetRepository receives the same AssetRepositoryImpl instance, since the
    // binding is scoped as a singleton.
    @Singleton
    @Binds
    abstract fun bindAssetRepository(repository: AssetRepositoryImpl): AssetRepository
}
