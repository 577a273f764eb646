package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetIdFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesFactoryImpl> prefsFactoryProvider;

  private SetIdFactory(
      Provider<Context> contextProvider, 
      Provider<SharedPreferencesFactoryImpl> prefsFactoryProvider) {  
    this.contextProvider = contextProvider;
    this.prefsFactoryProvider = prefsFactoryProvider;
  }

  @Override
  public final Object get() {  
    return new IdManager(
        contextProvider.get(), 
        prefsFactoryProvider.get());
  }

  public static SetIdFactory create(
      Provider<Context> contextProvider, 
      Provider<SharedPreferencesFactoryImpl> prefsFactoryProvider) {  
    return new SetIdFactory(contextProvider, prefsFactoryProvider);
  }
}
