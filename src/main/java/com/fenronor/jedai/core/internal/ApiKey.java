/*
 * Dagger factory that asks the module object for an ApiKeyHandler built from the resolved
 * ApiKeyParams.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiKey implements Factory {
  private final ExtraState$Companion creator;
  
  private final Provider<ApiKeyParams> paramsProvider;
  
  private ApiKey(ExtraState$Companion creator, Provider<ApiKeyParams> paramsProvider) {
    this.creator = creator;
    this.paramsProvider = paramsProvider;
  }
  
  public static ApiKey create(ExtraState$Companion creator, Provider<ApiKeyParams> paramsProvider) {
    return new ApiKey(creator, paramsProvider);
  }
  
  @Override
  public final Object get() {
    // checkNotNullFromProvides throws NullPointerException if provideApiKeyHandler returns null,
    // so callers never receive a null handler.
    return (ApiKeyHandler)Preconditions.checkNotNullFromProvides(creator
        .provideApiKeyHandler(paramsProvider.get()));
  }
}
