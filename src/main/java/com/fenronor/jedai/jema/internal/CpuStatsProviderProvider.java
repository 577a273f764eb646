/*
 * Dagger provider that fetches the CpuStatsProvider from the given JedAIApiComponent on each get
 * call, failing through checkNotNullFromComponent when the component yields null.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.common.CpuStatsProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CpuStatsProviderProvider implements Provider<CpuStatsProvider> {
  public final JedAIApiComponent component;

  public CpuStatsProviderProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public CpuStatsProvider get() {
    return Preconditions.checkNotNullFromComponent(component.providesCpuStatsProvider());
  }
}
