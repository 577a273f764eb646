/*
 * Dagger provider that asks the given JedAIApiComponent for the background HandlerDispatcher on
 * each get call. A null from the component fails inside checkNotNullFromComponent instead of being
 * returned.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

/**
 * No result is stored here, so every get call goes back to the component.
 */
public final class BackgroundHandlerDispatcherProvider implements Provider<HandlerDispatcher> {
  public final JedAIApiComponent component;

  public BackgroundHandlerDispatcherProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public HandlerDispatcher get() {
    return Preconditions.checkNotNullFromComponent(component.provideBackgroundHandlerDispatcher());
  }
}
