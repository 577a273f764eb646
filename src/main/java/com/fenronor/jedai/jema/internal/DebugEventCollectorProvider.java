/*
 * Dagger provider that obtains the DebugEventCollector from the given JedAIApiComponent each time
 * get runs, rejecting a null result through checkNotNullFromComponent.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugEventCollectorProvider implements Provider<DebugEventCollector> {
  public final JedAIApiComponent component;

  public DebugEventCollectorProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public DebugEventCollector get() {
    return Preconditions.checkNotNullFromComponent(component.provideDebugEventCollector());
  }
}
