/*
 * Supplies the visit repository to the dependency graph by handing a database wrapper, fetched
 * from its provider, to ServiceModule2.provideVisitRepository.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentFactory implements Factory {
  private final ServiceModule2 serviceModule;

  private final Provider<DatabaseWrapper> databaseWrapperProvider;

  private ComponentFactory(ServiceModule2 serviceModule,
      Provider<DatabaseWrapper> databaseWrapperProvider) {
    this.serviceModule = serviceModule;
    this.databaseWrapperProvider = databaseWrapperProvider;
  }

  public static ComponentFactory create(ServiceModule2 serviceModule,
      Provider<DatabaseWrapper> databaseWrapperProvider) {
    return new ComponentFactory(serviceModule, databaseWrapperProvider);
  }

  @Override
  public final Object get() {
    // The wrapper is looked up on each get(), so how many repositories exist depends on the
    // provider's and module's scoping, and a null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(serviceModule.provideVisitRepository(databaseWrapperProvider.get()));
  }
}
