/*
 * Dagger provider that returns the JedAITask from the given JedAIApiComponent on each get call,
 * failing through checkNotNullFromComponent on null.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAITaskProvider implements Provider<JedAITask> {
  public final JedAIApiComponent component;

  public JedAITaskProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public JedAITask get() {
    return Preconditions.checkNotNullFromComponent(component.providesJedAITask());
  }
}
