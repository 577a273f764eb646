/*
 * Dagger factory that creates a new CampaignStoreImpl on each get call from four providers,
 * resolved in constructor order: the preferences factory, the context, a File and the
 * ArtifactStore.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class CampaignStoreImplFactory implements Factory<CampaignStoreImpl> {
  public final Provider<ISharedPreferencesFactory> sharedPreferencesFactoryProvider;

  public final Provider<Context> contextProvider;

  /**
   * Typed only as File, so which file or directory the store receives is decided by whatever
   * binding supplies this provider.
   */
  public final Provider<File> fileProvider;

  public final Provider<ArtifactStore> artifactStoreProvider;

  public CampaignStoreImplFactory(
      Provider<ISharedPreferencesFactory> sharedPreferencesFactoryProvider,
      Provider<Context> contextProvider,
      Provider<File> fileProvider,
      Provider<ArtifactStore> artifactStoreProvider) {
    this.sharedPreferencesFactoryProvider = sharedPreferencesFactoryProvider;
    this.contextProvider = contextProvider;
    this.fileProvider = fileProvider;
    this.artifactStoreProvider = artifactStoreProvider;
  }

  @Override
  public CampaignStoreImpl get() {
    // A throwing provider stops the remaining ones from being called.
    return new CampaignStoreImpl(
        sharedPreferencesFactoryProvider.get(),
        contextProvider.get(),
        fileProvider.get(),
        artifactStoreProvider.get());
  }
}
