/*
 * Dagger module that binds the injected ApiException as the singleton
 * isUninstalledAppPossiblyUpdating dependency.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class ApiExceptionModule {

    @Provides
    @Singleton
    fun provideUninstalledAppPossiblyUpdating(exception: ApiException): isUninstalledAppPossiblyUpdating = exception
}
