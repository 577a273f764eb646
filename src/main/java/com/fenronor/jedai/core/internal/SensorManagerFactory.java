/*
 * Dagger factory that looks up a value through ServiceLookup, using a Context from its provider.
 * checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorManagerFactory implements Factory<Object> {
  private final ServiceLookup lookup;

  private final Provider<Context> contextProvider;

  private SensorManagerFactory(ServiceLookup lookup, Provider<Context> contextProvider) {
    this.lookup = lookup;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The Context is fetched, and the lookup repeated, on every get call.
    return Preconditions.checkNotNullFromProvides(lookup.lookup(contextProvider.get()));
  }

  public static SensorManagerFactory create(ServiceLookup lookup,
      Provider<Context> contextProvider) {
    return new SensorManagerFactory(lookup, contextProvider);
  }
}
