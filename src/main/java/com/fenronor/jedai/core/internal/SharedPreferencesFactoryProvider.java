/*
 * Dagger factory for SharedPreferencesFactoryImpl shared through one Holder instance; the nested
 * class loads on the first getInstance call, and each get builds a fresh, field-free
 * implementation.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SharedPreferencesFactoryProvider implements Factory<SharedPreferencesFactoryImpl> {
  @Override
  public SharedPreferencesFactoryImpl get() {
    return new SharedPreferencesFactoryImpl();
  }

  public static SharedPreferencesFactoryProvider getInstance() {
    return Holder.INSTANCE;
  }

  static final class Holder {
    static final SharedPreferencesFactoryProvider INSTANCE = new SharedPreferencesFactoryProvider();
  }
}
