/*
 * Builds a JemaRepo from three dependencies (the JedAIJema API, a SourceMapper and a
 * CampaignModelFakeMapper), resolving each from its provider and passing all three to the module's
 * provideJemaRepo. Dependencies are resolved at get time, not at construction, so each provider
 * can be lazy or cached on its own. The static provideJemaRepo lets callers skip the providers and
 * pass instances directly, with the same null check on the result.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignModelFakeMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SourceMapper;
import com.fenronor.jedai.jema.JedAIJema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideJemaRepoFactory implements Factory<JemaRepo> {
  private final JemaDebugScreenModule module;

  // In DaggerJemaComponent this is the DoubleCheck-wrapped API provider, so every repo built gets
  // the same API instance.
  private final Provider<JedAIJema> jemaApiProvider;

  private final Provider<SourceMapper> sourceMapperProvider;

  private final Provider<CampaignModelFakeMapper> campaignModelFakeMapperProvider;

  public JemaDebugScreenModule_ProvideJemaRepoFactory(JemaDebugScreenModule module,
      Provider<JedAIJema> jemaApiProvider, Provider<SourceMapper> sourceMapperProvider,
      Provider<CampaignModelFakeMapper> campaignModelFakeMapperProvider) {
    this.module = module;
    this.jemaApiProvider = jemaApiProvider;
    this.sourceMapperProvider = sourceMapperProvider;
    this.campaignModelFakeMapperProvider = campaignModelFakeMapperProvider;
  }

  @Override
  public JemaRepo get() {
    // Arguments are evaluated left to right, so the API is resolved before the two mappers.
    return provideJemaRepo(module, jemaApiProvider.get(), sourceMapperProvider.get(), campaignModelFakeMapperProvider.get());
  }

  public static JemaDebugScreenModule_ProvideJemaRepoFactory create(JemaDebugScreenModule module,
      Provider<JedAIJema> jemaApiProvider, Provider<SourceMapper> sourceMapperProvider,
      Provider<CampaignModelFakeMapper> campaignModelFakeMapperProvider) {
    return new JemaDebugScreenModule_ProvideJemaRepoFactory(module, jemaApiProvider, sourceMapperProvider, campaignModelFakeMapperProvider);
  }

  public static JemaRepo provideJemaRepo(JemaDebugScreenModule instance, JedAIJema jemaApi,
      SourceMapper sourceMapper, CampaignModelFakeMapper campaignModelFakeMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideJemaRepo(jemaApi, sourceMapper, campaignModelFakeMapper));
  }
}
