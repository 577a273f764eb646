/*
 * Supplies JedAIApiInternal by delegating each get() to ApiModule.getApi(). Dagger's
 * checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiFactory implements Factory<JedAIApiInternal> {
  private final ApiModule module;

  private ApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public JedAIApiInternal get() {
    return Preconditions.checkNotNullFromProvides(module.getApi());
  }

  public static ApiFactory create(ApiModule module) {
    return new ApiFactory(module);
  }
}
