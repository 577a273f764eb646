/*
 * Exposes the API component's SystemTime as a javax.inject Provider, querying the component on
 * each get() and failing with a NullPointerException if it returns null.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemTimeProvider implements Provider<SystemTime> {
  public final JedAIApiComponent apiComponent;

  public SystemTimeProvider(JedAIApiComponent apiComponent) {
    this.apiComponent = apiComponent;
  }

  @Override
  public final SystemTime get() {
    return (SystemTime) Preconditions.checkNotNullFromComponent(this.apiComponent.providesSystemTime());
  }
}
