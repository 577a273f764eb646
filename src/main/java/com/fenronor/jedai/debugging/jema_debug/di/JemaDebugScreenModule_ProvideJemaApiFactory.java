/*
 * Wraps the module's provideJemaApi as a Provider of JedAIJema, and each get calls the module
 * again. DaggerJemaComponent caches it with DoubleCheck, so the API object is obtained once per
 * component.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.jema.JedAIJema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideJemaApiFactory implements Factory<JedAIJema> {
  private final JemaDebugScreenModule module;

  public JemaDebugScreenModule_ProvideJemaApiFactory(JemaDebugScreenModule module) {
    this.module = module;
  }

  @Override
  public JedAIJema get() {
    return provideJemaApi(module);
  }

  public static JemaDebugScreenModule_ProvideJemaApiFactory create(JemaDebugScreenModule module) {
    return new JemaDebugScreenModule_ProvideJemaApiFactory(module);
  }

  public static JedAIJema provideJemaApi(JemaDebugScreenModule instance) {
    // A null from the module fails here instead of reaching the repo.
    return Preconditions.checkNotNullFromProvides(instance.provideJemaApi());
  }
}
