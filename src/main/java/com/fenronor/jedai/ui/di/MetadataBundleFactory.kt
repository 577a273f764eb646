/*
 * Builds the app's manifest meta-data Bundle on each get(), pulling a Context from its provider
 * and passing it to MetadataModule.
 */
package com.fenronor.jedai.ui.di

import android.content.Context
import android.os.Bundle
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class MetadataBundleFactory(
    public val module: MetadataModule,
    contextProvider: Factory<Context>,
) : Factory<Bundle> {
  public val contextProvider: Provider<Context> = contextProvider

  override fun `get`(): Bundle {
    val context = contextProvider.get()
    val metaData = module.provideMetadataBundle(context)
    // Throws NullPointerException when the manifest declares no meta-data, since metaData is then
    // null.
    return Preconditions.checkNotNullFromProvides(metaData)
  }
}
