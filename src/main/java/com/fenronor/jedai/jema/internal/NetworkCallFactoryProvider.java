/*
 * Dagger provider that returns the FenronorNetworkCallFactory held by the given JedAIApiComponent,
 * checked non-null on each get call and fetched afresh from the component every time.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkCallFactoryProvider implements Provider<FenronorNetworkCallFactory> {
  public final JedAIApiComponent component;

  public NetworkCallFactoryProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public FenronorNetworkCallFactory get() {
    return Preconditions.checkNotNullFromComponent(component.provideNetworkCallFactory());
  }
}
