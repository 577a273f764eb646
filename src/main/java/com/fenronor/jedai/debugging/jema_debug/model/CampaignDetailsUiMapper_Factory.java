/*
 * Builds CampaignDetailsUiMapper objects for Dagger from a Context provider. get takes one Context
 * from the stored provider and passes it to newInstance, so each call yields a new mapper. create
 * and newInstance let other wiring code build the factory, or a mapper, directly.
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignDetailsUiMapper_Factory implements Factory<CampaignDetailsUiMapper> {
  private final Provider<Context> contextProvider;

  public CampaignDetailsUiMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CampaignDetailsUiMapper get() {
    // The Context is fetched on every call, so whether mappers share a Context depends on the
    // provider given to the constructor.
    return newInstance(contextProvider.get());
  }

  public static CampaignDetailsUiMapper_Factory create(Provider<Context> contextProvider) {
    return new CampaignDetailsUiMapper_Factory(contextProvider);
  }

  public static CampaignDetailsUiMapper newInstance(Context context) {
    return new CampaignDetailsUiMapper(context);
  }
}
