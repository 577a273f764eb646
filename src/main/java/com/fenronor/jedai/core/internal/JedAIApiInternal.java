/*
 * Dagger module that exposes the JedAIApiComponent itself as the singleton MainHandlerDispatcher
 * binding.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class JedAIApiInternal {
  @Provides
  @Singleton
  public MainHandlerDispatcher provideDispatcher(JedAIApiComponent component) {
    return component;
  }
}
