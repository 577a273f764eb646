/*
 * Delegates get to ServiceModule.provideUsageReportUrl, passing the VisitsProvider from its
 * provider. The module, not this class, decides which implementation is returned.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsageReportUrlFactory implements Factory {
  private final ServiceModule moduleInstance;
  
  private final Provider<VisitsProvider> visitsProvider;
  
  private UsageReportUrlFactory(ServiceModule moduleInstance,
      Provider<VisitsProvider> visitsProvider) {
    this.moduleInstance = moduleInstance;
    this.visitsProvider = visitsProvider;
  }
  
  @Override
  public Object get() {
    // A null from the module method is turned into an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides( moduleInstance.provideUsageReportUrl(visitsProvider.get()));
  }
  
  public static UsageReportUrlFactory create(ServiceModule moduleInstance,
      Provider<VisitsProvider> visitsProvider) {
    return new UsageReportUrlFactory(moduleInstance, visitsProvider);
  }
}
