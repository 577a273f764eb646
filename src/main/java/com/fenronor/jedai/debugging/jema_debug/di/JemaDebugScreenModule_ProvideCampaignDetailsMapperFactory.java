/*
 * Adapts the module's provideCampaignDetailsMapper to the Provider interface. On each get it
 * resolves a Context from its provider and passes it in. The static provideCampaignDetailsMapper
 * lets callers supply both arguments directly. Both paths reject a null return through
 * checkNotNullFromProvides.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory implements Factory<CampaignDetailsUiMapper> {
  private final JemaDebugScreenModule module;

  private final Provider<Context> contextProvider;

  public JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory(JemaDebugScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CampaignDetailsUiMapper get() {
    // The Context is fetched per call, not at construction, so the context provider is consulted
    // only when a mapper is actually requested.
    return provideCampaignDetailsMapper(module, contextProvider.get());
  }

  public static JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory create(
      JemaDebugScreenModule module, Provider<Context> contextProvider) {
    return new JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory(module, contextProvider);
  }

  public static CampaignDetailsUiMapper provideCampaignDetailsMapper(JemaDebugScreenModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignDetailsMapper(context));
  }
}
