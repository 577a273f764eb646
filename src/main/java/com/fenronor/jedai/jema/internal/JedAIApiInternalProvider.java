/*
 * Dagger provider that reads the JedAIApiInternal instance from the given JedAIApiComponent on
 * each get call and fails through checkNotNullFromComponent if it is null.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.api.JedAIApiInternal;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAIApiInternalProvider implements Provider<JedAIApiInternal> {
  public final JedAIApiComponent component;

  public JedAIApiInternalProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public JedAIApiInternal get() {
    return Preconditions.checkNotNullFromComponent(component.providesJedAiApiInternal());
  }
}
