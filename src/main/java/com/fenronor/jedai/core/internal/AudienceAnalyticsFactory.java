/*
 * Builds an AnalyticsStats from a UsageReportUrl and a JedAICapabilities, resolving both providers
 * on every get so that no instance is held here. The private constructor leaves create as the only
 * way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudienceAnalyticsFactory implements Factory {
  private final Provider<UsageReportUrl> urlProvider;
  
  private final Provider<JedAICapabilities> capabilitiesProvider;
  
  private AudienceAnalyticsFactory(Provider<UsageReportUrl> urlProvider,
      Provider<JedAICapabilities> capabilitiesProvider) {
    this.urlProvider = urlProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }
  
  @Override
  public Object get() {
    // Java evaluates arguments left to right, so the URL provider is always queried before the
    // capabilities provider.
    return new AnalyticsStats( urlProvider.get(), capabilitiesProvider.get());
  }
  
  public static AudienceAnalyticsFactory create(Provider<UsageReportUrl> urlProvider,
      Provider<JedAICapabilities> capabilitiesProvider) {
    return new AudienceAnalyticsFactory(urlProvider, capabilitiesProvider);
  }
}
