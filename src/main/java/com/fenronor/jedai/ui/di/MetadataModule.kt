/*
 * Gives Dagger the app's manifest meta-data Bundle, read through PackageManager for the app's own
 * package name.
 */
package com.fenronor.jedai.ui.di

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import dagger.Module
import dagger.Provides

@Module
class MetadataModule {
    @Provides
    fun provideMetadataBundle(context: Context): Bundle = context
        .packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
}
