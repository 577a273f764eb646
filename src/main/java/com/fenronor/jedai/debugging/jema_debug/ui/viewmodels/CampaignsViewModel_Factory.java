/*
 * Creates CampaignsViewModel instances from four providers: a Context, a JemaRepo, a
 * CampaignsUiModelMapper and a SourcePositionMapper. create or the constructor keeps the
 * providers. get resolves one value from each, in the order Context, repo, mapper, position
 * mapper, and passes them to newInstance, which forwards them unchanged to the view model
 * constructor.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels;

import android.content.Context;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SourcePositionMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignsViewModel_Factory implements Factory<CampaignsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<JemaRepo> repoProvider;

  private final Provider<CampaignsUiModelMapper> uiMapperProvider;

  private final Provider<SourcePositionMapper> sourcePositionMapperProvider;

  public CampaignsViewModel_Factory(Provider<Context> contextProvider,
      Provider<JemaRepo> repoProvider, Provider<CampaignsUiModelMapper> uiMapperProvider,
      Provider<SourcePositionMapper> sourcePositionMapperProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.sourcePositionMapperProvider = sourcePositionMapperProvider;
  }

  @Override
  public CampaignsViewModel get() {
    // All four providers are queried on every call, so two view models built here can hold
    // different mapper objects unless the providers are scoped.
    return newInstance(contextProvider.get(), repoProvider.get(), uiMapperProvider.get(), sourcePositionMapperProvider.get());
  }

  public static CampaignsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<JemaRepo> repoProvider, Provider<CampaignsUiModelMapper> uiMapperProvider,
      Provider<SourcePositionMapper> sourcePositionMapperProvider) {
    return new CampaignsViewModel_Factory(contextProvider, repoProvider, uiMapperProvider, sourcePositionMapperProvider);
  }

  /**
   * Lets a caller that already has the dependencies build a view model without going through any
   * Provider; the parameter order must match the CampaignsViewModel constructor.
   */
  public static CampaignsViewModel newInstance(Context context, JemaRepo repo,
      CampaignsUiModelMapper uiMapper, SourcePositionMapper sourcePositionMapper) {
    return new CampaignsViewModel(context, repo, uiMapper, sourcePositionMapper);
  }
}
