/*
 * Dagger provider that returns the Context supplied by the given JedAIApiComponent, checked
 * non-null through checkNotNullFromComponent on every get call.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiComponent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextProvider implements Provider<Context> {
  public final JedAIApiComponent component;

  public ContextProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNullFromComponent(component.providesContext());
  }
}
