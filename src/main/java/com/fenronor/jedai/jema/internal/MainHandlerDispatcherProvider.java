/*
 * Dagger provider that asks the given JedAIApiComponent for the main HandlerDispatcher on each get
 * call, failing through checkNotNullFromComponent instead of returning null.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class MainHandlerDispatcherProvider implements Provider<HandlerDispatcher> {
  public final JedAIApiComponent component;

  public MainHandlerDispatcherProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public HandlerDispatcher get() {
    return Preconditions.checkNotNullFromComponent(component.provideMainHandlerDispatcher());
  }
}
