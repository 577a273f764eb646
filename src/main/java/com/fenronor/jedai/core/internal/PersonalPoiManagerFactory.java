/*
 * Dagger factory obtaining a PersonalPoiManager from PersonalPoiManagerBuilder.createManager, fed
 * with an ActivityTransitionResult fetched from its provider on each get() call. The static
 * providePersonalPoiManager lets callers run the same build-and-null-check without a factory
 * instance.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalPoiManagerFactory implements Factory {
  private final PersonalPoiManagerBuilder builder;

  private final Provider<ActivityTransitionResult> resultProvider;

  private PersonalPoiManagerFactory(PersonalPoiManagerBuilder builder,
      Provider<ActivityTransitionResult> resultProvider) {
    this.builder = builder;
    this.resultProvider = resultProvider;
  }

  @Override
  public final Object get() {
    // The builder is held directly rather than through a provider, so every call reuses the same
    // builder.
    return providePersonalPoiManager(builder, resultProvider.get());
  }

  public static PersonalPoiManagerFactory create(PersonalPoiManagerBuilder builder,
      Provider<ActivityTransitionResult> resultProvider) {
    return new PersonalPoiManagerFactory(builder, resultProvider);
  }

  public static PersonalPoiManager providePersonalPoiManager(
      PersonalPoiManagerBuilder builder, ActivityTransitionResult result) {
    // A null from createManager raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(builder.createManager(result));
  }
}
