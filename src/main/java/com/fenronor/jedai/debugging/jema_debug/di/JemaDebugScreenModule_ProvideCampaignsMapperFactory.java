/*
 * Exposes the module's no-argument provideCampaignsMapper as a Factory. get delegates to the
 * static method, which rejects a null result. Caching is left to whoever wraps this factory;
 * DaggerJemaComponent wraps it in DoubleCheck.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideCampaignsMapperFactory implements Factory<CampaignsUiModelMapper> {
  private final JemaDebugScreenModule module;

  public JemaDebugScreenModule_ProvideCampaignsMapperFactory(JemaDebugScreenModule module) {
    this.module = module;
  }

  @Override
  public CampaignsUiModelMapper get() {
    return provideCampaignsMapper(module);
  }

  public static JemaDebugScreenModule_ProvideCampaignsMapperFactory create(
      JemaDebugScreenModule module) {
    return new JemaDebugScreenModule_ProvideCampaignsMapperFactory(module);
  }

  public static CampaignsUiModelMapper provideCampaignsMapper(JemaDebugScreenModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsMapper());
  }
}
