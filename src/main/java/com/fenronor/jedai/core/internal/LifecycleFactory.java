/*
 * Asks a LifecycleModule to create a Lifecycle from a Copier and rejects a null result. get
 * resolves the Copier through its provider, while the static provideLifecycle takes a Copier that
 * is already built.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LifecycleFactory implements Factory {
  private LifecycleModule module;
  
  private Provider<Copier> copierProvider;

  public LifecycleFactory(LifecycleModule module, Provider<Copier> copierProvider) {
    this.module = module;
    this.copierProvider = copierProvider;
  }
  
  @Override
  public Object get() {
    // checkNotNullFromProvides throws when createLifecycle returns null.
    return Preconditions.checkNotNullFromProvides( module.createLifecycle( copierProvider.get()));
  }
  
  public static Lifecycle provideLifecycle(LifecycleModule instance,
      Copier copier) {
    return Preconditions.checkNotNullFromProvides( instance.createLifecycle(copier));
  }
}
