/*
 * Dagger factory that passes the resolved ApiException to
 * ApiExceptionModule.provideExceptionWrapper and returns the ExceptionWrapper it produces.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonStatusCodes implements Factory {
  private final ApiExceptionModule module;
  
  private final Provider<ApiException> exceptionProvider;
  
  private CommonStatusCodes(ApiExceptionModule module, Provider<ApiException> exceptionProvider) {
    this.module = module;
    this.exceptionProvider = exceptionProvider;
  }
  
  public static CommonStatusCodes create(ApiExceptionModule module, Provider<ApiException> exceptionProvider) {
    return new CommonStatusCodes(module, exceptionProvider);
  }
  
  /**
   * The exception provider is queried on every call, and a null wrapper from the module throws
   * NullPointerException.
   */
  @Override
  public final Object get() {
    return (ExceptionWrapper)Preconditions.checkNotNullFromProvides(module
        .provideExceptionWrapper(exceptionProvider.get()));
  }
}
