/*
 * Supplies the UserContext binding by taking a UserContextImpl from implProvider and passing it
 * through BindingModule.provideUserContext. Instances come only from create, because the
 * constructor is private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BindingFactory implements Factory {
  private final BindingModule bindingModule;

  private final Provider<UserContextImpl> implProvider;

  private BindingFactory(BindingModule bindingModule, Provider<UserContextImpl> implProvider) {
    this.bindingModule = bindingModule;
    this.implProvider = implProvider;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null binding fails here and not at its first use.
    return Preconditions.checkNotNullFromProvides(bindingModule.provideUserContext(implProvider.get()));
  }

  public static BindingFactory create(BindingModule bindingModule,
      Provider<UserContextImpl> implProvider) {
    return new BindingFactory(bindingModule, implProvider);
  }
}
